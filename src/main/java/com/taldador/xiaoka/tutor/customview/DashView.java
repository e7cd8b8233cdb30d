/*
 * A view that draws one dashed stroke through its centre: vertical when the view is taller than
 * wide, horizontal otherwise. The grey default colour can be replaced with setLineColor, which
 * also redraws.
 */
package com.taldador.xiaoka.tutor.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.util.DensityUtils;

/**
 * 虚线：比宽高的长边方向画，颜色由 setLineColor 设置。
 */
public class DashView extends View {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path path = new Path();

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFD2D2D2);
        paint.setStrokeWidth(DensityUtils.dp2px(1f));
        // The dash pattern is 3dp drawn and 2dp gap at phase 0, with the lengths converted by
        // DensityUtils.dp2px like the 1dp stroke width.
        paint.setPathEffect(new DashPathEffect(new float[]{DensityUtils.dp2px(3f), DensityUtils.dp2px(2f)}, 0));
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The reused path is cleared on each draw so lines from earlier sizes do not pile up.
        path.reset();
        // A square view takes the else branch, so 100 by 100 gives a horizontal line from (0, 50)
        // to (100, 50).
        if (getHeight() > getWidth()) {
            path.moveTo(getWidth() / 2f, 0);
            path.lineTo(getWidth() / 2f, getHeight());
        } else {
            path.moveTo(0, getHeight() / 2f);
            path.lineTo(getWidth(), getHeight() / 2f);
        }
        canvas.drawPath(path, paint);
    }
}
