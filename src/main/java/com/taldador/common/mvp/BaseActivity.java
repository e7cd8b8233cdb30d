/*
 * An abstract AppCompatActivity base that also implements BaseView and declares the setup hooks
 * each page supplies: layout id, views, listeners, params and data. Only initLayout has a body,
 * and nothing here calls the hooks.
 */
package com.taldador.common.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import g.app.config.presenter.BaseView;

/**
 * Description: Activity容器
 */

public abstract class BaseActivity extends AppCompatActivity implements BaseView{
    /**
     * 设置页面布局
     */
    public void initLayout(){
        // A zero or negative id skips setContentView, so a subclass can set its content some other
        // way.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    /**
     * 获取页面布局文件id
     * */
    public abstract int getLayoutId();

    /**
     * 初始化控件
     * */
    public abstract void initViews();

    /**
     * 初始化监听器
     * */
    public abstract void initListeners();

    /**
     * 初始化参数
     *
     * @param savedInstanceState 保存的状态数据
     */
    public abstract void initParams(Bundle savedInstanceState);


    /**
     * 初始化数据
     * */
    public abstract void initData();
}
