/*
 * One tab of a bottom bar. The constructor inflates a fixed layout into itself, reads the text,
 * the normal and selected icons and an optional Lottie animation from attributes, and leaves the
 * tab unselected. selectTab and unselectTab switch the text's selected state and the icon, and
 * showUnreadCount drives the badge independently of selection.
 */
package com.taldador.xiaoka.tutor.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.taldador.xiaoka.tutor.R;

/**
 * 首页底部的一个标签：图标 + 文字 + 未读角标。选中时文字变主题色，图标换成选中图标
 * （布局给了 ltv_animation 时播放该 Lottie 动画）。
 */
public class LottieTabView extends FrameLayout {
    public LottieAnimationView iconView;
    public TextView textView;
    public TextView badgeView;
    public int iconNormal;
    public int iconSelected;
    public String animation;

    public LottieTabView(Context context) {
        this(context, null);
    }

    public LottieTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_lottie_tab, this, true);
        iconView = findViewById(R.id.lt_tab_icon);
        textView = findViewById(R.id.tv_tab_text);
        badgeView = findViewById(R.id.tv_tab_badge);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LottieTabView);
        textView.setText(a.getString(R.styleable.LottieTabView_ltv_text));
        // Missing icon attributes fall back to ic_tab_normal and ic_tab_selected.
        iconNormal = a.getResourceId(R.styleable.LottieTabView_ltv_icon, R.drawable.ic_tab_normal);
        iconSelected = a.getResourceId(R.styleable.LottieTabView_ltv_icon_selected, R.drawable.ic_tab_selected);
        animation = a.getString(R.styleable.LottieTabView_ltv_animation);
        // The attribute array is recycled as soon as every value is read and must not be used
        // after this.
        a.recycle();
        unselectTab();
    }

    public void selectTab() {
        textView.setSelected(true);
        // When an animation is named it replaces the selected icon and iconSelected is not used; a
        // null or empty name uses the static icon.
        if (!TextUtils.isEmpty(animation)) {
            iconView.setAnimation(animation);
            iconView.playAnimation();
        } else {
            iconView.setImageResource(iconSelected);
        }
    }

    public void unselectTab() {
        textView.setSelected(false);
        // Any running selection animation is cancelled before the normal icon is set.
        iconView.cancelAnimation();
        iconView.setImageResource(iconNormal);
    }

    /** 未读数角标：0 不显示，超过 99 显示 "99+"。 */
    public void showUnreadCount(int count) {
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden; for example, 150 shows "99+" and 99 shows
        // "99".
        badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
