/*
 * Observes every touch event on its way to the children and, without intercepting or consuming
 * any, calls the OnScrollListener at most once per gesture when the finger first travels farther
 * horizontally than vertically and beyond the touch slop.
 */
package com.taldador.xiaoka.tutor.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 列表项的根布局：不拦截触摸（侧滑菜单照常工作），只在一次手势开始横向滑动时回调一次滑动距离。
 */
public class SlideDistanceLayout extends FrameLayout {
    public OnScrollListener listener;
    public float downX, downY;
    /**
     * Set after the first report and cleared on ACTION_DOWN, so the listener fires once per
     * gesture.
     */
    public boolean reported;
    public int touchSlop;

    public SlideDistanceLayout(Context context) {
        this(context, null);
    }

    public SlideDistanceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                reported = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Example with a 16 px slop: dx -40, dy 10 reports -40 (left); dx 12, or dx 30
                // with dy 35, reports nothing yet. The value passed is the offset at that first
                // qualifying move, not the final distance.
                if (!reported && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    reported = true;
                    if (listener != null) {
                        listener.onScroll(dx);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnScrollListener {
        /** 横向滑动的距离（px，向左为负）。 */
        void onScroll(float scrollX);
    }
}
