package app.ui.toast;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import app.config.R;
import g.p.b.k_2;
import g.p.c.f_2;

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
        k_2.s(R.layout.toast_custom_view);
        k_2.n(Gravity.CENTER, 0, 0);
        k_2.u(text);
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
        new f_2<>(context)
                .a0(R.layout.toast_custom_icon)
                .x(2000)
                .E(android.R.id.icon, icon)    // 图标
                .V(android.R.id.message, text)           // 文本
                .l0();                       // 展示
    }
}
