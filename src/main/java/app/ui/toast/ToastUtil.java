package app.ui.toast;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import app.config.R;
import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;

/**
 * 业务级 Toast 封装。
 */
public class ToastUtil {

    /**
     * 使用自定义布局居中展示 Toast，文本为空时不展示。
     *
     * @param text 提示文本
     */
    public static void showToast(String text) {
        // TextUtils.isEmpty also covers null, so neither case shows anything.
        if (TextUtils.isEmpty(text)) return;
        ToastUtils.setView(R.layout.toast_custom_view);
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.show(text);
    }

    /**
     * 展示带自定义图标的 Toast。
     *
     * @param context Activity 实例
     * @param text    提示文本
     * @param icon    图标资源 ID
     */
    public static void showIconToast(Activity context, String text, int icon) {
        // The layout must contain views with android.R.id.icon and android.R.id.message, the IDs
        // that the icon and text are bound to.
        new XToast<>(context)
                .setContentView(R.layout.toast_custom_icon)
                .setDuration(2000)
                .setImageDrawable(android.R.id.icon, icon)    // 图标
                .setText(android.R.id.message, text)           // 文本
                .show();                       // 展示
    }
}
