/*
 * Makes a progress bar visible and sets its value, and ignores a null bar. setProgress is a second
 * name for refreshProgress.
 */
package app.core.tutor.ui.util;

import android.view.View;
import android.widget.ProgressBar;

/**
 * 下载进度条：显示并更新进度。
 */
public class ProgressUtils {

    public static void refreshProgress(ProgressBar progressBar, int progress) {
        if (progressBar == null) return;
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }

    public static void setProgress(ProgressBar progressBar, int progress) {
        refreshProgress(progressBar, progress);
    }
}
