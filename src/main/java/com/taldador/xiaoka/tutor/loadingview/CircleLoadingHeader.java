/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a text label from the
 * view_loading_circle layout. onStateChanged is the only callback that does anything. It shows the
 * pull-down text while pulling or ready to release, and the refreshing text while refreshing.
 * Every other state leaves the current text in place. The spinner style the layout reads comes
 * from a field that callers can change, unlike the other loading views here. The label strings are
 * static and non-final, so they are shared by all instances.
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

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CircleLoadingHeader extends LinearLayout implements RefreshHeader {
    public View rootView;
    public TextView textView;
    public static String pullDownText = "下拉刷新";
    public static String refreshingText = "刷新中...";
    public static String loadFailText = "加载失败";
    public static String noMoreDataText = "没有更多数据了";
    /**
     * This starts at the same SpinnerStyle value the footers return. getSpinnerStyle returns whatever
     * setSpinnerStyle stored last.
     */
    public SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public CircleLoadingHeader(Context context) {
        super(context);
        initView(context);
    }

    public CircleLoadingHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleLoadingHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Uses the same layout and text id as CircleLoadingFooterView. Inflating with a null
        // parent means the root is added as a plain child of this layout.
        rootView =  LayoutInflater.from(context).inflate(R.layout.view_loading_circle, null, false);
        textView = rootView.findViewById(R.id.pull_to_refresh_loadmore_text);
        textView.setText(pullDownText);
        addView(rootView);
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {

    }

    /**
     * Returning 0 means no extra delay before the header closes after a refresh.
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
        switch (newState) {
            // Pulling and the release-ready state show the same text.
            case PullDownToRefresh:
                textView.setText(pullDownText);
                break;
            case ReleaseToRefresh:
                textView.setText(pullDownText);
                break;
            case Refreshing:
                textView.setText(refreshingText);
                break;
            // Other states, including the end of a refresh, keep the last text. After a refresh
            // the label stays on refreshingText until the next pull sets pullDownText again.
            default:
                break;
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    /**
     * The new value is seen only the next time the layout calls getSpinnerStyle.
     */
    public void setSpinnerStyle(SpinnerStyle spinnerStyle) {
        this.spinnerStyle = spinnerStyle;
    }
}
