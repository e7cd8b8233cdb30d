/*
 * Shows service records in two tabs, finished and cancelled, each a ServiceRecordFragment built
 * with a status code. initData builds the fragments first, because the navigator set up next reads
 * the titles list created there. Tab taps move the pager, and ViewPagerHelper keeps the indicator
 * in step when pages change. No presenter is used; createPresenter returns null.
 */
package com.taldador.xiaoka.tutor.activity.service;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.FixedFragmentAdapter;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.customview.NoScrollViewPager;
import com.taldador.xiaoka.tutor.fragment.service.ServiceRecordFragment;

import g.app.config.presenter.BasePresenter;
import app.tutor.tab.CourseTabAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 服务记录
 *
 */
public class ServiceRecordActivity extends XBaseActivity {

    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    public NoScrollViewPager viewPager;

    public List<String> titles;
    public FixedFragmentAdapter fixedAdapter;
    /**
     * Keys 0 and 1 are page positions and follow the order of titles.
     */
    public SparseArray<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_record;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initParams(Bundle params) {

    }

    @Override
    public void initData() {
        initFragments();
        initIndicator();
    }

    private void initFragments() {
        titles = new ArrayList<>();
        titles.add("已完成");   // 4
        titles.add("已取消");   // 5
        fragments = new SparseArray<>();
        // Each fragment gets the status string noted beside its title: "4" for 已完成 and "5" for
        // 已取消.
        fragments.put(0, ServiceRecordFragment.newInstance("4"));
        fragments.put(1, ServiceRecordFragment.newInstance("5"));
        fixedAdapter = new FixedFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fixedAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        viewPager.setOffscreenPageLimit(2);
    }

    private void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setScrollPivotX(0.65f);
        // Adjust mode makes the tabs share the indicator's width instead of scrolling.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CourseTabAdapter(titles, true,
                getResources().getColor(R.color.color_tips),
                getResources().getColor(R.color.color_title),
                new CourseTabAdapter.OnTabClickListener() {
                    @Override
                    public void onTabClick(int position) {
                        viewPager.setCurrentItem(position);
                    }
                }));
        magicIndicator.setNavigator(navigator);
        // Forwards pager scrolling and page selection to the indicator, so swipes and tab taps
        // stay in step.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
