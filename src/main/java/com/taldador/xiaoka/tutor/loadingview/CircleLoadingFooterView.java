/*
 * A load-more footer for SmartRefreshLayout that shows a text label from the view_loading_circle
 * layout. Most callbacks do nothing. While the user is dragging, onMoving puts the loading text
 * back on the label. setNoMoreData only records the flag and leaves the text alone. The label
 * strings are static and non-final, so assigning one changes it for every instance that reads it
 * afterwards.
 */
package com.taldador.xiaoka.tutor.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.taldador.xiaoka.tutor.R;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CircleLoadingFooterView extends LinearLayout implements RefreshFooter {
    public View rootView;
    public TextView textView;
    /**
     * Written by setNoMoreData and never read by this class.
     */
    public boolean noMoreData = false;
    /**
     * Shown at inflation and on every drag move. It is shared by all instances, so changing it
     * affects each footer the next time it sets its text.
     */
    public static String loadingText = "正在加载...";
    public static String loadCompleteText = "加载完成";
    public static String loadFailText = "加载失败";
    public static String noMoreDataText = "没有更多数据了";

    public CircleLoadingFooterView(Context context) {
        super(context);
        initView(context);
    }

    public CircleLoadingFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleLoadingFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with a null parent and attachToRoot false, then adds the inflated root as this
        // LinearLayout's only child.
        rootView =  LayoutInflater.from(context).inflate(R.layout.view_loading_circle, null, false);
        textView = rootView.findViewById(R.id.pull_to_refresh_loadmore_text);
        textView.setText(loadingText);
        addView(rootView);
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {

    }

    /**
     * Returning 0 asks the layout to close the footer with no extra delay after loading finishes.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    /**
     * Returns true to tell the layout the call was handled, even though the label does not change.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return true;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move with the content instead of staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Only drags rewrite the label. Moves driven by animation keep whatever text is showing.
        if (isDragging){
            textView.setText(loadingText);
        }
    }
}
