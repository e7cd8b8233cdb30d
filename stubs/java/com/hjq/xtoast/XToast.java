/*
 * Stand-in for XToast of the hjq "XToast" library (not served by Maven Central): a toast with a
 * custom layout; only the members the app calls, shown with the platform's Toast.
 */
package com.hjq.xtoast;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

@SuppressWarnings("unchecked")
public class XToast<X extends XToast<?>> {
    private final Activity activity;
    private View contentView;
    private int duration = 2000;

    public XToast(Activity activity) {
        this.activity = activity;
    }

    public X setContentView(int layoutId) {
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        return (X) this;
    }

    /** Time on screen in milliseconds. */
    public X setDuration(int ms) {
        duration = ms;
        return (X) this;
    }

    public X setImageDrawable(int viewId, int drawableId) {
        ((ImageView) contentView.findViewById(viewId)).setImageResource(drawableId);
        return (X) this;
    }

    public X setText(int viewId, CharSequence text) {
        ((TextView) contentView.findViewById(viewId)).setText(text);
        return (X) this;
    }

    public X show() {
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(contentView);
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return (X) this;
    }
}
