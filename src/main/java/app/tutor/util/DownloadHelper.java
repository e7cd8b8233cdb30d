/*
 * Unrelated static helpers: configuring an OptionsPickerView dialog window before showing it, the
 * PictureSelector style, a tablet check, a single-image preview, and opening an attachment.
 * openFile opens a non-empty local file at once. Otherwise it downloads the file on a new thread
 * with the shared OkHttp client, then returns to the main thread to open it with an ACTION_VIEW
 * intent or show a failure toast.
 */
package app.tutor.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.webkit.MimeTypeMap;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.UriUtils;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.previewlibrary.GPreviewBuilder;
import com.taldador.xiaoka.tutor.entity.ThumbViewBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ui.toast.ToastUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 选择器弹窗的位置与动画、图片选择器样式、附件的下载与打开、平板判断、大图预览。
 */
public class DownloadHelper {
    /**
     * One client is shared by every download, so they reuse its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** 以对话框方式显示的选择器：窗口位置、动画和取消方式 */
    public static void configDialog(OptionsPickerView<?> picker, int gravity, int animStyle,
                                    boolean cancelable, boolean canceledOnTouchOutside) {
        Dialog dialog = picker.getDialog();
        // With no dialog nothing is configured, though the callers still show the picker.
        if (dialog == null) return;
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setWindowAnimations(animStyle);
        }
    }

    public static void showAnimated(OptionsPickerView<?> picker, int gravity, int animStyle,
                                    boolean cancelable, boolean canceledOnTouchOutside) {
        configDialog(picker, gravity, animStyle, cancelable, canceledOnTouchOutside);
        picker.show();
    }

    /**
     * Same steps as showAnimated. The position comes from gravity, not from the method name.
     */
    public static void showAtBottom(OptionsPickerView<?> picker, int gravity, int animStyle,
                                    boolean cancelable, boolean canceledOnTouchOutside) {
        configDialog(picker, gravity, animStyle, cancelable, canceledOnTouchOutside);
        picker.show();
    }

    public static PictureSelectorUIStyle getPictureStyle() {
        return PictureSelectorUIStyle.ofNewStyle();
    }

    /** 最小宽度不少于 600dp 为平板 */
    public static boolean isTablet(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // smallestScreenWidthDp ignores orientation, so a phone in landscape is still not a
        // tablet.
        return config.smallestScreenWidthDp >= 600;
    }

    /** 全屏查看一张网络图片 */
    public static void notifyDownload(String url, Context context) {
        // The preview needs an Activity, so any other context does nothing.
        if (!(context instanceof Activity)) return;
        List<ThumbViewBean> images = new ArrayList<>();
        images.add(new ThumbViewBean(url));
        GPreviewBuilder.from((Activity) context)
                .setData(images)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();
    }

    /** 本地已有的附件直接打开，没有时先下载到 localPath 再打开 */
    public static void openFile(String localPath, String url, Context context) {
        File file = new File(localPath);
        // A zero-length file counts as missing and is fetched again.
        if (file.isFile() && file.length() > 0) {
            view(file, context);
            return;
        }
        ToastUtil.showToast("正在下载…");
        // Network I/O must run off the main thread, so each call starts its own thread.
        new Thread(() -> {
            boolean ok = fetch(url, file);
            // The toast and startActivity are posted back to the main looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ok) {
                    view(file, context);
                } else {
                    ToastUtil.showToast("下载失败");
                }
            });
        }).start();
    }

    /**
     * download and downloadFile are other names for openFile.
     */
    public static void download(String localPath, String url, Context context) {
        openFile(localPath, url, context);
    }

    public static void downloadFile(String localPath, String url, Context context) {
        openFile(localPath, url, context);
    }

    private static boolean fetch(String url, File file) {
        File parent = file.getParentFile();
        // Missing parent directories are created. If creating them fails, the download counts as
        // failed.
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status or a missing body is a failure, and nothing is written in that
            // case.
            if (!response.isSuccessful() || response.body() == null) return false;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            // Removes any partial file, so a later call downloads again instead of opening a
            // truncated file.
            file.delete();
            return false;
        }
    }

    private static void view(File file, Context context) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringUtils.getFileExtension(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            intent.setDataAndType(UriUtils.file2Uri(file), type == null ? "*/*" : type);
            // The read grant lets the receiving app open the content URI, and NEW_TASK allows
            // starting from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtil.showToast("没有可以打开此文件的应用");
        }
    }
}
