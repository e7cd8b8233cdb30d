/*
 * Stand-in for the ToastUtils of the hjq "Toaster" library (not served by Maven Central):
 * only the members the app calls (setView, setGravity, show), on the platform's Toast.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public final class ToastUtils {
    private static int layoutId;
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;

    private ToastUtils() {
    }

    /** Layout of every later toast; its text goes into the view with id android:id/message. */
    public static void setView(int id) {
        layoutId = id;
    }

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    /** Shown on the main thread, whichever thread asks (as the library does). */
    public static void show(CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
            return;
        }
        Application app = Utils.getApp();
        Toast toast;
        if (layoutId != 0) {
            View view = LayoutInflater.from(app).inflate(layoutId, null);
            TextView message = view.findViewById(android.R.id.message);
            if (message != null) message.setText(text);
            toast = new Toast(app);
            toast.setView(view);
            toast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
        }
        if (gravity != -1) toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
