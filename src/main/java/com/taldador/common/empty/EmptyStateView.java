/*
 * A LinearLayout placeholder that shows an image, a main text, an optional description and a retry
 * text, and switches them between loading, empty, error, network-error and hidden modes.
 * setEmptyState is the main entry point, and the setEmptyData overloads are shortcuts for the
 * empty mode with a custom text or image. The state field is shared by these methods, by the retry
 * click filter and by the setVisibility override, which forces STATE_GONE whenever the view is
 * hidden.
 */
package com.taldador.common.empty;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.app.config.R;
import app.common.ImageLoader;
import app.common.Logger;

/**
 * Description: 显示网络状态、错误状态、数据为空状态等
 */

public class EmptyStateView extends LinearLayout {
    /**
     * 加载中...
     */
    public static final int STATE_LOADING = 1;
    /**
     * 暂无数据
     */
    public static final int STATE_EMPTY = 2;
    /**
     * 加载失败
     */
    public static final int STATE_ERROR = 3;
    /**
     * 无网络连接
     */
    public static final int STATE_NETWORK_ERROR = 4;
    /**
     * 隐藏
     */
    public static final int STATE_GONE = 5;

    public Context context;
    public ImageView imageView;
    public TextView contentView;
    public TextView descView;
    public TextView retryView;

    public String content;//文本提示
    public String imgUrl;//图片地址
    public String desc;//描述
    public int imgId;
    /**
     * Current mode, one of the STATE_ constants. It also moves to STATE_GONE through
     * setVisibility(GONE), and showing the view again with setVisibility(VISIBLE) does not restore
     * the earlier value.
     */
    public int state = STATE_LOADING;

    public View.OnClickListener layoutClickListener;
    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent, so its root layout_ attributes are not applied;
        // addView below attaches it with this LinearLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_state_view, null);
        imageView = view.findViewById(R.id.img_state);
        contentView =  view.findViewById(R.id.tv_content);
        descView =  view.findViewById(R.id.tv_desc);
        retryView =  view.findViewById(R.id.tv_retry);
        // getVisibility here reflects the visibility the superclass constructor read from the
        // layout attributes, so a view declared gone starts in STATE_GONE instead of showing the
        // loading text.
        if (getVisibility() == GONE) setEmptyState(STATE_GONE);
        else setEmptyState(STATE_LOADING);
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry clicks are dropped while loading, so a pending request is not fired twice;
                // in every other state, including STATE_GONE, they reach the listener.
                if (layoutClickListener != null && state != STATE_LOADING){
                    layoutClickListener.onClick(v);
                }
            }
        });
        addView(view);
    }

    /**
     * Changes only the text, not state, so the next setEmptyState call overwrites it.
     */
    public void setContentText(String content){
        if (contentView == null) return;
        contentView.setVisibility(VISIBLE);
        this.contentView.setText(content);
    }

    public void setDescText(String desc){
        if (contentView == null) return;
        this.descView.setVisibility(VISIBLE);
        this.descView.setText(desc);
    }

    public void setRetryVisible(boolean isVisible){
        if (retryView != null){
            retryView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public TextView getContentView(){
        return contentView;
    }

    public TextView getDescView() {
        return descView;
    }

    /**
     * Only stored here; it is shown by the next setEmptyState(STATE_EMPTY), and a null or empty
     * value falls back to the empty_date string.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Switches to the empty mode with the given text instead of the stored content field; null or
     * "" shows the empty_date string.
     */
    public void setEmptyData(String showConten){
        if (contentView == null) return;
        this.state = EmptyStateView.STATE_EMPTY;
        setVisibility(View.VISIBLE);
        ImageLoader.loadResource(context, R.drawable.img_no_data, imageView);
        this.contentView.setText(TextUtils.isEmpty(showConten) ? getResources().getString(R.string.empty_date) : showConten);
        descView.setVisibility(GONE);
        retryView.setVisibility(GONE);
    }

    /**
     * 设置空状态
     */
    public void setEmptyState(int state) {
        // state is assigned before setVisibility, so for STATE_GONE the override writes the same
        // value again.
        this.state = state;
        if (state == STATE_GONE) {
            setVisibility(GONE);
           return;
        } else {//只要不是gone状态就要显示出来
            setVisibility(View.VISIBLE);
        }
        // Both extra views are hidden first and each case re-shows what it needs; for example,
        // going from STATE_NETWORK_ERROR to STATE_EMPTY hides both, while STATE_ERROR re-shows
        // only the retry text.
        descView.setVisibility(GONE);
        retryView.setVisibility(GONE);
        switch (state) {
            case STATE_LOADING:
                ImageLoader.loadResource(context, R.drawable.img_no_data, imageView);
                this.contentView.setText(getResources().getString(R.string.loading));
                break;
            case STATE_EMPTY:
                ImageLoader.loadResource(context, R.drawable.img_no_data, imageView);
                this.contentView.setText(TextUtils.isEmpty(content) ? getResources().getString(R.string.empty_date) : content);
                break;
            case STATE_ERROR:
                ImageLoader.loadResource(context, R.drawable.img_no_data, imageView);
                this.contentView.setText(getResources().getString(R.string.loading_error));
                retryView.setVisibility(VISIBLE);
                break;
            case STATE_NETWORK_ERROR:
                ImageLoader.loadResource(context, R.drawable.img_network_error, imageView);
                this.contentView.setText(getResources().getString(R.string.network_error_content));
                this.descView.setText(getResources().getString(R.string.network_error_desc));
                descView.setVisibility(VISIBLE);
                retryView.setVisibility(VISIBLE);
                break;
            case STATE_GONE:
                setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOnLayoutClickListener(OnClickListener onClickListener){
        layoutClickListener = onClickListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding through any caller marks the view as STATE_GONE, keeping state in step with what
        // is on screen.
        if (visibility == View.GONE){
            state = EmptyStateView.STATE_GONE;
        }
        super.setVisibility(visibility);
    }

    /**
     * 图片内容同时支持图片和远端图片
     */
    public void setEmptyData(String text,Object object) {
        // Any exception in this block, including a failed cast below, is caught and only logged,
        // so the view may be left partly updated.
        try {
            this.state = EmptyStateView.STATE_EMPTY;
            setVisibility(View.VISIBLE);
            descView.setVisibility(GONE);
            retryView.setVisibility(GONE);
            this.contentView.setText(text);
            // An Integer is treated as a drawable resource id; anything else is cast to String and
            // loaded as a URL, so other types end in the catch block.
            if(object instanceof Integer){
                ImageLoader.loadResource(context, (int)object, imageView);
            }else{
                ImageLoader.loadUrl(context, (String)object, imageView);
            }
        }catch (Exception e){
            Logger.logError("空状态据设置异常");
        }

    }
}
