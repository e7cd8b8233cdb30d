/*
 * Hides the soft keyboard for an activity or a window token, and tells whether a touch fell
 * outside the focused input field.
 */
package app.core.tutor.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 页面里的软键盘：点输入框以外的地方收起键盘。
 */
public class KeyboardUtils {

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's token stands in, because hiding needs some token
        // of the window.
        hideSoftInputFromWindow((focus != null ? focus : activity.getWindow().getDecorView()).getWindowToken(), activity);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftInputFromWindow(IBinder token, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard that was forced open; a missing service or token does
        // nothing.
        if (imm != null && token != null) imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideSoftInput(IBinder token, Context context) {
        hideSoftInputFromWindow(token, context);
    }

    /** 焦点在输入框上且点在输入框外时为 true */
    public static boolean shouldHideSoftInput(View focused, MotionEvent event) {
        if (!(focused instanceof EditText)) return false;
        int[] location = {0, 0};
        focused.getLocationInWindow(location);
        float x = event.getX(), y = event.getY();
        // Compares the event's x and y with the field's position in the window: a field at (40,
        // 200), 300 by 60, gives true for a touch at (20, 220) and false for one at (100, 230).
        return x < location[0] || x > location[0] + focused.getWidth()
                || y < location[1] || y > location[1] + focused.getHeight();
    }

    public static boolean shouldHideInput(View focused, MotionEvent event) {
        return shouldHideSoftInput(focused, event);
    }
}
