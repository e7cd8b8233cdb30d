/*
 * A ProgressBar built with the platform's horizontal progress style attribute in both
 * constructors, so it draws as a bar rather than a spinner.
 */
package com.taldador.xiaoka.tutor.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 水平进度条（下载进度、今日学习进度、音量），最大值默认 100。
 */
public class BGAProgressBar extends ProgressBar {

    public BGAProgressBar(Context context) {
        this(context, null);
    }

    public BGAProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
