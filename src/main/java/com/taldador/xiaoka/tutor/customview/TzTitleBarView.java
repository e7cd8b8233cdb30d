/*
 * Inflates the title bar layout into this view, keeps its title TextView for setTitle, and makes
 * the back icon finish whichever Activity hosts the view.
 */
package com.taldador.xiaoka.tutor.customview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldador.xiaoka.tutor.R;

/**
 * 标题栏：左边返回（关闭所在的页面），中间标题。
 */
public class TzTitleBarView extends RelativeLayout {
    public TextView titleView;

    public TzTitleBarView(Context context) {
        this(context, null);
    }

    public TzTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        titleView = findViewById(R.id.tv_title_bar_title);
        findViewById(R.id.iv_title_bar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context ctx = getContext();
                // The view's context can be a ContextWrapper around the Activity, such as a theme
                // wrapper, so base contexts are peeled off until an Activity or a plain Context
                // remains.
                while (ctx instanceof ContextWrapper && !(ctx instanceof Activity)) {
                    ctx = ((ContextWrapper) ctx).getBaseContext();
                }
                // With no Activity underneath, the back click does nothing.
                if (ctx instanceof Activity) {
                    ((Activity) ctx).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
