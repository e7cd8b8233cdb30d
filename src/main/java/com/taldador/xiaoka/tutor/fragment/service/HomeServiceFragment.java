package com.taldador.xiaoka.tutor.fragment.service;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.activity.service.ServiceRecordActivity;
import com.taldador.xiaoka.tutor.adapter.FixedFragmentAdapter;
import com.taldador.xiaoka.tutor.base.XBaseFragment;
import com.taldador.xiaoka.tutor.customview.NoScrollViewPager;
import com.taldador.xiaoka.tutor.entity.event.tzim.TzIMReceiveEvent;

import g.app.config.presenter.BasePresenter;
import app.common.Logger;
import app.tutor.route.IntentRouter;
import app.tutor.tab.CourseTabAdapter;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeServiceFragment extends XBaseFragment {


    @BindView(R.id.viewPager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.magicIndicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.tv_msg_count)
    public TextView tvMsgCount;
    @BindView(R.id.tv_msg_max_count)
    public TextView tvMsgMaxCount;

    public FixedFragmentAdapter pagerAdapter;
    public String[] tabTitleArray = {"1V1辅导", "我的预约"};
    public List<String> tabTitles = Arrays.asList(tabTitleArray);

    public SparseArray<Fragment> pageFragments;

    public int msgCount;
    /** Set by HomeActivity when it is opened from a booking ("我的预约" is shown once the pages exist). */
    public boolean hasData;

    private void initPages() {
        pageFragments = new SparseArray<>();
        pageFragments.put(0, OneServiceFragment.newInstance());
        pageFragments.put(1, MySubscribeFragment.newInstance());
        pagerAdapter = new FixedFragmentAdapter(getChildFragmentManager(), pageFragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(2);
    }

    private void initIndicator() {
        //导航器-obj1
        CommonNavigator indicator1Navigator = new CommonNavigator(getActivity());
        indicator1Navigator.setScrollPivotX(0.65f);        //指示器的移动位置
        indicator1Navigator.setAdjustMode(false);        //是否随着title的多少调整大小

        CourseTabAdapter indicator1Adapter = new CourseTabAdapter(tabTitles, true, getResources().getColor(R.color.color_tips),
                getResources().getColor(R.color.color_title), new CourseTabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                mViewPager.setCurrentItem(index);
            }
        });

        indicator1Navigator.setAdapter(indicator1Adapter);
        magicIndicator.setNavigator(indicator1Navigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }

    public static HomeServiceFragment newInstance(int msgNum) {
        HomeServiceFragment fragment = new HomeServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("msgCount", msgNum);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_service;
    }


    private void updateMsgCount() {
        Logger.logErrorTagged("IM", "消息红点:" + msgCount);
        if (msgCount > 0) {
            if (msgCount > 99) {
                tvMsgMaxCount.setVisibility(View.VISIBLE);
                tvMsgCount.setVisibility(View.GONE);
            } else {
                tvMsgCount.setText("" + msgCount);
                tvMsgCount.setVisibility(View.VISIBLE);
                tvMsgMaxCount.setVisibility(View.GONE);
            }

        } else {
            tvMsgCount.setVisibility(View.GONE);
            tvMsgMaxCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void initParams(Bundle bundle) {
        if (getArguments() != null) {
            msgCount = getArguments().getInt("msgCount");
            updateMsgCount();
        }
        registerEventBus();
    }

    @Override
    public void initData() {
        initPages();
        initIndicator();
        showSubscribePage();
    }

    @OnClick({R.id.img_service_record, R.id.icon_msg, R.id.tv_msg_count, R.id.tv_msg_max_count})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_msg:
            case R.id.tv_msg_count:
            case R.id.tv_msg_max_count:
                IntentRouter.openIMChatList(activity);
                break;

            case R.id.img_service_record:   //服务记录
                ActivityUtils.startActivity(ServiceRecordActivity.class);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMsgCount(TzIMReceiveEvent event) {
        msgCount = event.getMsgCount();
        updateMsgCount();
    }

    public void setCurrentPage(int pageIndex) {
        mViewPager.setCurrentItem(pageIndex);
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
        if (mViewPager != null) {
            showSubscribePage();
        }
    }

    private void showSubscribePage() {
        if (hasData) {
            hasData = false;
            setCurrentPage(1);
        }
    }
}
