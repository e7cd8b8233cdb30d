/*
 * A MagicIndicator pager title that changes its text size, and optionally its weight, as the
 * indicator selects and deselects it. The sizes and bold flag come from the constructor but stay
 * in public fields that can be changed later.
 */
package com.taldador.xiaoka.tutor.customview;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 选中时字号变大（可选加粗）的指示器标题。
 */
public class BoldBigPagerTitleView extends SimplePagerTitleView {
    public int selectedSize;
    public int normalSize;
    public boolean bold;

    /**
     * @param selectedSize 选中时的字号（sp）
     * @param normalSize   未选中时的字号（sp）
     * @param bold         选中时是否加粗
     */
    public BoldBigPagerTitleView(Context context, int selectedSize, int normalSize, boolean bold) {
        super(context);
        this.selectedSize = selectedSize;
        this.normalSize = normalSize;
        this.bold = bold;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The base class's selection handling runs first, and size and weight are applied on top
        // of it.
        super.onSelected(index, totalCount);
        // The single-argument setTextSize takes sp, matching the units of selectedSize and
        // normalSize.
        setTextSize(selectedSize);
        // A null typeface means the default family in the requested style.
        setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(normalSize);
        // Deselection always returns to normal weight, whatever bold is.
        setTypeface(null, Typeface.NORMAL);
    }
}
