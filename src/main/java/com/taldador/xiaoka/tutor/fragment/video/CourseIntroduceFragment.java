/*
 * Shows a course's title, subject tags and a vertical list of detail images, all filled from
 * VideoDetailEvent without a presenter. initData registers for events and builds two adapters
 * around tagList and imgList, which later events refill in place. Of the bound views, only the
 * title and the two lists are set by this code.
 */
package com.taldador.xiaoka.tutor.fragment.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.CourseIntroduceTagAdapter;
import com.taldador.xiaoka.tutor.adapter.CourseLongImgAdapter;
import com.taldador.xiaoka.tutor.base.XBaseFragment;
import com.taldador.xiaoka.tutor.customview.RecyclerViewDivider;
import com.taldador.xiaoka.tutor.entity.event.VideoDetailEvent;
import com.taldador.xiaoka.tutor.entity.study.CourseDetailBean;

import g.app.config.presenter.BasePresenter;
import app.tutor.util.StringUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点播录播课介绍
 */
public class CourseIntroduceFragment extends XBaseFragment {
    @BindView(R.id.recy_Tag)
    public RecyclerView recyTag;
    @BindView(R.id.tv_teacher_name)
    public TextView tvTeacherName;
    @BindView(R.id.tv_introduction)
    public TextView tvIntroduction;
    @BindView(R.id.tv_level)
    public TextView tvLevel;
    @BindView(R.id.img_header)
    public RoundedImageView imgHeader;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;

    public CourseIntroduceTagAdapter tagAdapter;
    public List<String> tagList;

    public CourseLongImgAdapter imgAdapter;
    public List<String> imgList;
    public CourseDetailBean detailBean;

    public static CourseIntroduceFragment newInstance() {
        return new CourseIntroduceFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_introduce;
    }

    @Override
    public void initParams(Bundle bundle) {
    }

    /**
     * No presenter is used; all data comes from events.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        registerEventBus();
        setupRecyclerViews();
    }

    private void setupRecyclerViews() {
        imgList = new ArrayList<>();
        imgAdapter = new CourseLongImgAdapter(imgList);
        recyclerView.addItemDecoration(new RecyclerViewDivider(activity, 0, SizeUtils.dp2px(0.0F), getResources().getColor(R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(imgAdapter);
        tagList = new ArrayList<>();
        tagAdapter = new CourseIntroduceTagAdapter(tagList);
        recyTag.addItemDecoration(new RecyclerViewDivider(activity, 1, SizeUtils.dp2px(5.0F), getResources().getColor(R.color.transparent)));
        recyTag.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyTag.setAdapter(tagAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(VideoDetailEvent event) {
        // A null bean is stored too, and bindDetail then changes nothing on screen.
        detailBean = event.getBean();
        bindDetail();
    }

    /**
     * A subject such as "数学、英语" becomes two tags. An empty subject, or a split that yields
     * nothing, keeps the previous tags.
     */
    private void bindDetail() {
        if (detailBean != null) {
            tvTitle.setText(detailBean.getTitle());
            if (!TextUtils.isEmpty(detailBean.getSubject())) {
                // The subject string is split on "、", one tag per part. Tags are replaced only
                // when the split yields something.
                List<String> subList =  StringUtils.split(detailBean.getSubject(), "、");
                if (subList != null && subList.size() > 0) {
                    tagList.clear();
                    tagList.addAll(subList);
                    tagAdapter.notifyDataSetChanged();
                }
            }
            // Images are always cleared first, so a detail without pictures empties the list
            // rather than keeping the old ones.
            imgList.clear();
            if (detailBean.getDetailPic() != null && detailBean.getDetailPic().size() > 0) {
                imgList.addAll(detailBean.getDetailPic());
            }
            imgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The lists are nulled after super.onDestroy; an event delivered after this would find them
     * null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imgList != null) {
            imgList.clear();
            imgList = null;
        }
        if (tagList != null) {
            tagList.clear();
            tagList = null;
        }
    }
}
