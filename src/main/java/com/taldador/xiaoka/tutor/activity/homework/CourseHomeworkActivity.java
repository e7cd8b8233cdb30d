/*
 * Shows a course's homework in two tabs, unfinished and finished. Each tab is a
 * CourseHomeworkFragment for the same goodsId with status STATUS_UNDONE or STATUS_DONE.
 * setupViewPager must run before setupMagicIndicator, because the tab adapter is built from the
 * titles it fills. Each restart posts a RefreshEvent on the default EventBus.
 */
package com.taldador.xiaoka.tutor.activity.homework;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.FixedFragmentAdapter;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.customview.NoScrollViewPager;
import com.taldador.xiaoka.tutor.customview.TzTitleBarView;
import com.taldador.xiaoka.tutor.entity.event.RefreshEvent;
import com.taldador.xiaoka.tutor.fragment.homework.CourseHomeworkFragment;

import g.app.config.presenter.BasePresenter;
import app.tutor.tab.CourseTabAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

public class CourseHomeworkActivity extends XBaseActivity {

    /**
     * Status values handed to the two fragments to select which homework each tab lists.
     */
    public static final int STATUS_UNDONE = 1;
    public static final int STATUS_DONE   = 2;

    @BindView(R.id.title_view)
    public TzTitleBarView     titleView;
    @BindView(R.id.magic_indicator)
    public MagicIndicator     magicIndicator;
    @BindView(R.id.view_pager)
    public NoScrollViewPager  viewPager;

    public List<String>               titles;
    public SparseArray<Fragment>      fragments;
    public FixedFragmentAdapter       adapter;
    public String                goodsId;
    public String                     courseName; // 课程名称

    @Override
    public void initParams(Bundle bundle) {
        courseName = getIntent().getStringExtra("courseName");
        goodsId = getIntent().getStringExtra("goodsId");
        // titleView is already bound at this point, since it is used before initData.
        titleView.setTitle(courseName);
    }

    @Override
    public void initData() {
        setupViewPager();
        setupMagicIndicator();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Fires on every return to this stopped activity, letting subscribers reload. The 5000 is
        // passed through unchanged.
        EventBus.getDefault().post(new RefreshEvent(5000));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_homework;
    }

    @Override
    public void initViews() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    private void setupViewPager() {
        // 初始化标题数据
        titles = new ArrayList<>();
        titles.add("未完成");
        titles.add("已完成");
        // 初始化Fragment
        fragments = new SparseArray<>();
        fragments.put(0, CourseHomeworkFragment.newInstance(goodsId, STATUS_UNDONE));
        fragments.put(1, CourseHomeworkFragment.newInstance(goodsId, STATUS_DONE));
        // 设置适配器
        adapter = new FixedFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so both tabs stay alive while switching.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void setupMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the tabs across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        CourseTabAdapter tabAdapter = new CourseTabAdapter(
                titles,
                true,
                getResources().getColor(R.color.color_tips),
                getResources().getColor(R.color.color_title),
                new CourseTabAdapter.OnTabClickListener() {
                    @Override
                    public void onTabClick(int index) {
                        // A tab click only moves the pager; the indicator then follows through the
                        // binding below.
                        viewPager.setCurrentItem(index);
                    }
                });
        commonNavigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with pager swipes and scrolls.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
