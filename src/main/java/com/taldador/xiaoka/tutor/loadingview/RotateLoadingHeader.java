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

import g.z.a.b.c.g_2;
import g.z.a.b.c.i_2;
import g.z.a.b.c.j_2;
import g.z.a.b.d.b_2;

/**
 * A pull-down header from view_loading_rotate. Its text follows the refresh state, and its spinner
 * style is fixed.
 */
public class RotateLoadingHeader extends LinearLayout implements g_2 {
    public View rootView;
    public TextView textView;
    /**
     * These texts are static, so one change applies to every RotateLoadingHeader. They are
     * separate from CircleLoadingHeader's fields.
     */
    public static String pullDownText = "下拉刷新";
    public static String refreshingText = "刷新中...";
    public static String loadFailText = "加载失败";
    public static String noMoreDataText = "没有更多数据了";

    public RotateLoadingHeader(Context context) {
        super(context);
        initView(context);
    }

    public RotateLoadingHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RotateLoadingHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With a null parent the root's layout_* attributes are dropped, and addView uses
        // LinearLayout defaults.
        rootView =  LayoutInflater.from(context).inflate(R.layout.view_loading_rotate, null, false);
        textView = rootView.findViewById(R.id.pull_to_refresh_loadmore_text);
        textView.setText(pullDownText);
        addView(rootView);
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void p(@NonNull i_2 kernel, int height, int maxDragHeight) {

    }

    @Override
    public void q(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void c(@NonNull j_2 layout, int height, int maxDragHeight) {

    }

    @Override
    public void f(float percent, int offset, int height) {

    }

    @Override
    public void k(j_2 layout, int height, int maxDragHeight) {

    }

    @Override
    public int i(@NonNull j_2 layout, boolean success) {
        return 0;
    }

    @Override
    public boolean j() {
        return false;
    }

    @Override
    public void b(j_2 refreshLayout, RefreshState oldState, RefreshState newState) {
        // The two pull states share pullDownText. Unlisted states keep the current text, so it
        // stays refreshingText after Refreshing until a pull state arrives.
        switch (newState) {
            case PullDownToRefresh:
                textView.setText(pullDownText);
                break;
            case ReleaseToRefresh:
                textView.setText(pullDownText);
                break;
            case Refreshing:
                textView.setText(refreshingText);
                break;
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
    public b_2 getSpinnerStyle() {
        // This always returns b_2.d. There is no setter, unlike CircleLoadingHeader.
        return b_2.d;
    }
}
