/*
 * Lists a course's homework chapters, lets the user pick one, then opens the service details page
 * with the picked chapter's syllabusId. Loading starts from initData and from a tap on the empty
 * view through loadChapters, which checks the network first, while pull-to-refresh calls the
 * presenter directly; results come back to onSuccess or onApiError. The chapters list is shared
 * with the adapter, so it is cleared and refilled in place rather than replaced. The item click
 * handler keeps at most one chapter selected.
 */
package com.taldador.xiaoka.tutor.activity.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.answer.homework.ChapterSelectAdapter;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.customview.RecyclerViewDivider;
import com.taldador.xiaoka.tutor.customview.TzTitleBarView;
import com.taldador.xiaoka.tutor.entity.homework.CourseHomeWorkBean;

import app.tutor.route.IntentRouter;
import app.tutor.presenter.HomeworkPresenter;
import app.user.profile.view.HomeworkView;
import com.taldador.commonlib.utils.NetworkUtils;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业章节选择
 */
public class HomeworkChapterActivity extends XBaseActivity<HomeworkPresenter> implements HomeworkView {

    @BindView(R.id.title_bar)
    public TzTitleBarView titleBar;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.empty_view)
    public EmptyStateView emptyView;


    public List<CourseHomeWorkBean> chapters;
    public ChapterSelectAdapter chapterAdapter;
    public String courseName;
    public String goodsId;
    public String courseId;
    public String serviceProductId;
    /**
     * True from loadChapters until the next success. Pull-to-refresh doesn't set it, so a failed
     * refresh after a successful load leaves the empty view's state alone.
     */
    public boolean isLoading;
    public int enterTag;
    public int mode;

    @Override
    public HomeworkPresenter createPresenter() {
        return new HomeworkPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_homework_chapter;
    }

    @Override
    public void initParams(Bundle params) {
        courseName = getIntent().getStringExtra("courseName");
        titleBar.setTitle(courseName);
        courseId = getIntent().getStringExtra("courseId");
        goodsId = getIntent().getStringExtra("goodsId");
        serviceProductId = getIntent().getStringExtra("serviceProductId");
        // mode defaults to 3 and enterTag to 20 when the caller passes none.
        mode = getIntent().getIntExtra("mode", 3);
        enterTag = getIntent().getIntExtra("enterTag", 20);
    }

    @Override
    public void initViews() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestChapterList();
            }
        });
        emptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChapters();
            }
        });
    }

    @Override
    public void initData() {
        initRecyclerView();
        loadChapters();
    }

    private void loadChapters() {
        isLoading = true;
        // 有网络时加载，无网络时显示失败状态
        if (NetworkUtils.getNetworkType(activity) != 0) {
            // With a network type other than 0, the empty view goes to state 1 and the request is
            // sent. With 0, no request is made and state 4 is shown with a toast.
            emptyView.setEmptyState(1);
            requestChapterList();
        } else {
            emptyView.setEmptyState(4);
            showToast(getString(R.string.str_network_error));
        }
    }

    private void initRecyclerView() {
        chapters = new ArrayList<>();
        // The adapter holds this same list, so later clear and addAll followed by
        // notifyDataSetChanged update the screen.
        chapterAdapter = new ChapterSelectAdapter(chapters);
        recyclerView.addItemDecoration(new RecyclerViewDivider(activity, 0, DensityUtils.dpToPx(12.0F), getResources().getColor(R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(chapterAdapter);
        chapterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping a chapter flips its selection and clears all the others. For example,
                // with chapter 1 selected, tapping 2 selects only 2, and tapping 2 again leaves
                // none selected.
                if (position < chapters.size()) {
                    for (int i = 0; i < chapters.size(); i++) {
                        if (i == position) {
                            chapters.get(position).setSelect(!chapters.get(position).isSelect());
                        } else {
                            chapters.get(i).setSelect(false);
                        }
                    }
                    chapterAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onSuccess(Object data) {
        isLoading = false;
        refreshLayout.finishRefresh();
        List<CourseHomeWorkBean> chapterList = (List<CourseHomeWorkBean>) data;
        // A null or empty result hides the list and the confirm button and shows the no-homework
        // tip. The previously loaded chapters stay in the list.
        if (chapterList != null && chapterList.size() > 0) {
            chapters.clear();
            chapters.addAll(chapterList);
            chapterAdapter.notifyDataSetChanged();
            refreshLayout.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
            emptyView.setEmptyData(getString(R.string.homework_sub_tips));
        }
    }

    @Override
    public void onApiError(String message, String code) {
        super.onApiError(message, code);
        refreshLayout.finishRefresh();
        // Only the first load or a retry from the empty view switches the empty view to its error
        // state.
        if (isLoading) {
            emptyView.setEmptyState(3);
        }
    }

    private void requestChapterList() {
        presenter.loadCourseHomework(goodsId, 2, true);
    }

    @OnClick({R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                submitChapter();
                break;
        }
    }

    private void submitChapter() {
        // The first selected chapter's syllabusId is sent. With none selected a toast asks for
        // one, and an empty or cleared list does nothing.
        if (chapters != null && chapters.size() > 0) {
            String syllabusId = null;
            boolean isSubmit = false;
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).isSelect()) {
                    syllabusId = chapters.get(i).getSyllabusId();
                    isSubmit = true;
                    break;
                }
            }
            if (isSubmit) {
                IntentRouter.openServiceDetails(activity, goodsId, courseId, serviceProductId, mode, enterTag, syllabusId);
            } else {
                showToast("请选择课程章节");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears and drops the list after super.onDestroy; submitChapter checks for null.
        if (chapters != null) {
            chapters.clear();
            chapters = null;
        }
    }

}
