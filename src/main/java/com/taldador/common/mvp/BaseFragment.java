package com.taldador.common.mvp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import g.app.config.presenter.BaseView;

/**
 * Description: Fragment容器
 */

public abstract class BaseFragment extends Fragment implements BaseView{
    /**
     * 获取页面布局文件id
     * */
    public abstract  int getLayoutId();

    /**
     * 初始化控件
     * */
    public abstract void initViews();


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
