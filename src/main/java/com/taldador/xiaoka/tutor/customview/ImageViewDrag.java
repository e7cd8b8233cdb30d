/*
 * An image view the user can drag within its parent once the finger moves beyond the system touch
 * slop. A touch that never crosses that distance becomes a click on release. Dragging changes
 * translation, not layout, and moveBy clamps it so the view stays inside the parent. The raw
 * coordinates saved on down and after each move are shared between the event cases.
 */
package com.taldador.xiaoka.tutor.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可以在父布局内拖动的悬浮图标；没有拖动时仍是一次点击。
 */
public class ImageViewDrag extends AppCompatImageView {
    /**
     * The down values anchor the slop test, and the last values give the step between consecutive
     * move events.
     */
    public float downX, downY, lastX, lastY;
    public boolean dragging;
    public int touchSlop;

    public ImageViewDrag(Context context) {
        this(context, null);
    }

    public ImageViewDrag(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay correct while the view moves, unlike coordinates
                // relative to the view itself.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
                // Returning true here is what lets the view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // With slop 8, for example, a move of (6, 6) is about 8.49 away and starts the
                // drag, which then lasts until the next down.
                if (!dragging && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveBy(event.getRawX() - lastX, event.getRawY() - lastY);
                }
                // These are updated even before the drag starts, so the first drag step is only
                // the distance since the previous event.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** 位移限制在父布局内。 */
    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        // Bounds are in translation terms. For example, a parent width of 1080 and a right edge at
        // 980 allow 100 to the right, and getLeft() to the left. With no parent there is no upper
        // bound.
        float maxX = parent == null ? Float.MAX_VALUE : parent.getWidth() - getRight();
        float maxY = parent == null ? Float.MAX_VALUE : parent.getHeight() - getBottom();
        setTranslationX(Math.max(-getLeft(), Math.min(maxX, getTranslationX() + dx)));
        setTranslationY(Math.max(-getTop(), Math.min(maxY, getTranslationY() + dy)));
    }
}
