/*
 * A load-more footer for SmartRefreshLayout that shows a text label from the view_loading_rotate
 * layout. Its only live behaviour is putting the loading text back on the label in onMoving while
 * the user drags. setNoMoreData stores a flag and changes nothing on screen, and the other
 * callbacks are empty. It reports a fixed Translate spinner style. The label strings are static
 * and non-final, so assigning one affects every instance that reads it afterwards.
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

public class RotateLoadingFooter extends LinearLayout implements RefreshFooter {
    public View rootView;
    public TextView textView;
    /**
     * Set by setNoMoreData and not read anywhere in this class.
     */
    public boolean noMoreData = false;
    public static String loadingText = "正在加载...";
    public static String loadCompleteText = "加载完成";
    public static String loadFailText = "加载失败";
    public static String noMoreDataText = "没有更多数据了";

    public RotateLoadingFooter(Context context) {
        super(context);
        initView(context);
    }

    public RotateLoadingFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RotateLoadingFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and then added as the single child, so the LinearLayout wraps
        // the inflated root.
        rootView =  LayoutInflater.from(context).inflate(R.layout.view_loading_rotate, null, false);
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
     * Returning 0 lets the layout close the footer with no extra delay when loading ends.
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
     * Returns true to report the call as handled; the label keeps its current text.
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
        // Translate keeps the footer moving along with the list content.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Only real drags reset the text; moves from animation leave the label unchanged.
        if (isDragging){
            textView.setText(loadingText);
        }
    }
}
