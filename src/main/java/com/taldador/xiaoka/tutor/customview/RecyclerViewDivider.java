/*
 * Item decoration that reserves size pixels after each item and fills that gap with a solid
 * rectangle in the given colour. getItemOffsets makes the space and onDraw paints it, so both
 * branch on the same orientation test and use the same size.
 */
package com.taldador.xiaoka.tutor.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线。orientation 是分割线的方向：LinearLayoutManager.HORIZONTAL（0）是横线，画在竖直列表每一项的下方；
 * VERTICAL（1）是竖线，画在横向列表每一项的右侧。
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    public int orientation;
    public int size;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerViewDivider(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Each item gets the gap, the last one included. Any value other than HORIZONTAL is
        // treated as a vertical line on the right.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only children currently attached are visited, so each frame draws dividers for the items
        // on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // For example, a child ending at 200 with bottom margin 10 and size 2 gets a bar
                // from 210 to 212, spanning the width inside the parent's padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                // Vertical lines work the same way: the bar starts after the child's right margin
                // and spans the height inside the parent's padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
