/*
 * A ViewPager that ignores touches unless canSwipe is set, in which case it behaves as a normal
 * ViewPager. Pages can still be changed from code either way.
 */
package com.taldador.xiaoka.tutor.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能左右滑动翻页的 ViewPager（setCanSwipe(true) 后可以滑动），页面只由代码切换。
 */
public class NoScrollViewPager extends ViewPager {
    public boolean canSwipe = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off it never intercepts, so children still get their touches, and
        // onTouchEvent consumes nothing, so a drag never turns the page.
        return canSwipe && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canSwipe && super.onTouchEvent(ev);
    }
}
