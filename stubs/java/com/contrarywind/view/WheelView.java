// Stand-in for Android-PickerView's wheel (com.contrarywind.view.WheelView), which is not served
// here: a vertical wheel of texts. The centre row is the selected item, drawn in the centre colour
// between two divider lines; dragging or flinging turns the wheel and it settles on the nearest
// item, a tap on a row turns the wheel to it. The listener hears each new selection.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.listener.OnItemSelectedListener;

import java.util.Collections;
import java.util.List;

public class WheelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final int touchSlop;
    private List<?> items = Collections.emptyList();
    private int current;
    private int textColorCenter = Color.BLACK;
    private int textColorOut = Color.GRAY;
    private float lineSpacingMultiplier = 1.6f;
    private int visibleCount = 7;
    private OnItemSelectedListener listener;
    /** How far the wheel is turned past the current item (px, positive = towards later items). */
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
        dividerPaint.setColor(Color.LTGRAY);
    }

    public void setItems(List<?> items) {
        // The library's wheel takes its items through a WheelAdapter (setAdapter); this stub takes
        // a plain list.
        this.items = items != null ? items : Collections.emptyList();
        current = Math.max(0, Math.min(current, this.items.size() - 1));
        offset = 0;
        requestLayout();
        invalidate();
    }

    public int getItemsCount() {
        return items.size();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int index) {
        current = Math.max(0, Math.min(index, items.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** size in dp */
    public void setTextSize(float size) {
        paint.setTextSize(size * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    public void setItemsVisibleCount(int count) {
        // The count is used as given, so an even count leaves no single middle row; the library's
        // wheel raises an even count to the next odd one.
        visibleCount = Math.max(1, count);
        requestLayout();
    }

    private float itemHeight() {
        return paint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : items) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        setMeasuredDimension(resolveSize((int) widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * visibleCount) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, dividerPaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, dividerPaint);
        int span = visibleCount / 2 + 1;
        int first = (int) Math.floor(offset / h);
        for (int i = first - span; i <= first + span + 1; i++) {
            int index = current + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + i * h - offset;
            paint.setColor(Math.abs(y - centerY) < h / 2 ? textColorCenter : textColorOut);
            // Items are drawn by String.valueOf; the library shows an IPickerViewData item by its
            // getPickerViewText, which this stub does not look at.
            canvas.drawText(String.valueOf(items.get(index)), x, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = e.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(e.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = e.getY();
                }
                if (dragging) {
                    offset += lastY - e.getY();
                    // no turning past the first or last item
                    offset = Math.max(-current * itemHeight(), Math.min(offset, (items.size() - 1 - current) * itemHeight()));
                    lastY = e.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                float rows;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    rows = (offset - velocityTracker.getYVelocity() * 0.15f) / itemHeight();
                } else {
                    rows = (e.getY() - getHeight() / 2f) / itemHeight(); // a tap on a row
                }
                settle(current + Math.round(rows));
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle(current + Math.round(offset / itemHeight()));
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    private void settle(int index) {
        int before = current;
        setCurrentItem(index);
        dragging = false;
        if (listener != null && current != before) {
            listener.onItemSelected(current);
        }
    }
}
