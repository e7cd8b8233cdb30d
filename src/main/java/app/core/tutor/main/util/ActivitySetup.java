/*
 * Sets up the activity window through ImmersionBar: dark status-bar icons on a white bar, content
 * fitted to the system windows, and the layout adjusted when the soft keyboard opens.
 */
package app.core.tutor.main.util;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 文字作答页的宿主：白色状态栏（同 XBaseActivity），软键盘弹出时内容上移，输入框和提交按钮不被挡住。
 */
public class ActivitySetup {

    public static void apply(Activity activity) {
        ImmersionBar.with(activity)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .keyboardEnable(true)
                .init();
    }
}
