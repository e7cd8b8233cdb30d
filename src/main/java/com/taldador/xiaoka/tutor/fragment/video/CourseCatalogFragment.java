/*
 * Shows a horizontal list of course levels for one goods item, plus a practice panel for the
 * selected level. A VideoDetailEvent carrying a goodsId resets the selection and asks the
 * presenter for the course tree. onSuccess flattens every root node's levels into levelList, marks
 * the selected one as playing and requests that level's question detail. showQuestionDetail then
 * fills the progress text and posts level and attachment events. currentIndex is the shared
 * selection: taps, NoticeCatalogEvent and reloads move it, and both click targets read it.
 * levelList and adapter only exist after initData has run setupRecyclerView, so the handlers that
 * touch them depend on that.
 */
package com.taldador.xiaoka.tutor.fragment.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.CourseCatalogAdapter;
import com.taldador.xiaoka.tutor.base.XBaseFragment;
import com.taldador.xiaoka.tutor.customview.RecyclerViewDivider;
import com.taldador.xiaoka.tutor.entity.event.CatalogEvent;
import com.taldador.xiaoka.tutor.entity.event.CourseAttachEvent;
import com.taldador.xiaoka.tutor.entity.event.NoticeCatalogEvent;
import com.taldador.xiaoka.tutor.entity.event.VideoDetailEvent;
import com.taldador.xiaoka.tutor.entity.event.VideoSendStateEvent;
import com.taldador.xiaoka.tutor.entity.homework.anwser.AttachListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionMainBean;
import com.taldador.xiaoka.tutor.entity.study.CourseLevelBean;
import com.taldador.xiaoka.tutor.entity.study.node.CourseRootNode;

import app.common.ImageLoader;
import app.common.Logger;
import app.tutor.route.IntentRouter;
import app.tutor.presenter.CourseTreePresenter;
import app.user.profile.view.CourseTreeView;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点播录播课程目录
 */
public class CourseCatalogFragment extends XBaseFragment<CourseTreePresenter> implements CourseTreeView {
    @BindView(R.id.tv_all_course)
    public TextView tvAllCourse;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.img_work_bg)
    public ImageView imgWorkBg;
    @BindView(R.id.tv_work_desc)
    public TextView tvWorkDesc;
    @BindView(R.id.btnGo)
    public TextView btnGo;
    @BindView(R.id.tv_title_num)
    public TextView tvTitleNum;
    @BindView(R.id.rel_catalog_title)
    public RelativeLayout relCatalogTitle;

    /**
     * Wraps levelList. It is the same list instance, so the data is changed in place and followed
     * by notifyDataSetChanged.
     */
    public CourseCatalogAdapter adapter;
    /**
     * Holds the levels of all root nodes in tree order, e.g. roots with 3 and 2 levels give 5
     * entries. It is cleared and refilled, never replaced, because the adapter holds this
     * instance.
     */
    public List<CourseLevelBean> levelList;
    public List<CourseRootNode> rootNodes;
    /**
     * Holds the last question detail received, kept so a VideoSendStateEvent can update its
     * completion flag.
     */
    public CourseQuestionMainBean questionMainBean; // 小节作业
    public List<CourseQuestionListBean> questionList;
    /**
     * Position of the selected level in levelList. Every read first checks it against the size,
     * because a reload can return fewer levels.
     */
    public int currentIndex;
    /**
     * Set only from a VideoDetailEvent and reused by every presenter call; it is null until that
     * event arrives.
     */
    public String goodsId;

    public static CourseCatalogFragment newInstance() {
        return new CourseCatalogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_catalog;
    }

    @Override
    public void initParams(Bundle bundle) {
        tvAllCourse.setText("全部");
        ImageLoader.loadResource(activity, R.drawable.img_online_work_bg, imgWorkBg);
    }

    @Override
    public CourseTreePresenter createPresenter() {
        return new CourseTreePresenter(this);
    }

    @Override
    public void initData() {
        registerEventBus();
        setupRecyclerView();
    }

    /**
     * Only a bean with a non-empty goodsId triggers a load. The selection goes back to index 0, so
     * a newly opened course starts at its first level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initDataList(VideoDetailEvent event) {
        if (event.getBean() != null && !TextUtils.isEmpty(event.getBean().getGoodsId())) {
            currentIndex = 0;
            goodsId = event.getBean().getGoodsId();
            presenter.loadCourseTree(goodsId);
        }
    }

    /**
     * Casts the result to List<CourseRootNode> without checking. A null or empty tree leaves the
     * previous levels, texts and selection as they were.
     */
    @Override
    public void onSuccess(Object object) {
        rootNodes = (List<CourseRootNode>) object;
        if (rootNodes != null && rootNodes.size() > 0) {
            levelList.clear();
            CourseRootNode node = null;
            for (int i = 0; i < rootNodes.size(); i++) {
                node = rootNodes.get(i);
                if (node.getLevelList() != null && node.getLevelList().size() > 0) {
                    levelList.addAll(node.getLevelList());
                    // The sort value restarts at 0 in each root node, so it is the position inside
                    // its own node. For example, nodes of 3 and 2 levels get sorts 0,1,2,0,1.
                    for (int j = 0; j < node.getLevelList().size(); j++) {
                        node.getLevelList().get(j).setSort(j);
                    }
                }
            }
            // The panel description depends only on the first level of the first root node:
            // lockWay "1" picks the wait-to-finish text, and any other value picks the
            // next-chapter text.
            if (rootNodes.get(0).getLevelList() != null && rootNodes.get(0).getLevelList().size() > 0) {
                if (rootNodes.get(0).getLevelList().get(0).getLockWay().equals("1")) {
                    tvWorkDesc.setText(getString(R.string.wait_you_finish_tips));
                } else {
                    tvWorkDesc.setText(getString(R.string.learn_next_chapter_tips));
                }
            }
            adapter.notifyDataSetChanged();
            // Marks the level at currentIndex as playing and clears the flag on every other level
            // of the reloaded list.
            setPlayingIndex(currentIndex);
            if (levelList.size() > 0 && currentIndex < levelList.size()) {
                presenter.loadQuestionDetail(goodsId, levelList.get(currentIndex).getLevelId());
            }
            // Shares the whole tree with other subscribers. The false flag distinguishes this post
            // from the one sent by the all-courses click.
            EventBus.getDefault().post(new CatalogEvent(false, rootNodes));
        }
    }

    /**
     * Writes the result onto whichever level currentIndex points at when it arrives. Any
     * exception, including a failed cast, is only printed and the rest of the update is skipped.
     */
    @Override
    public void showQuestionDetail(Object object) {
        try {
            CourseQuestionMainBean mainBean = (CourseQuestionMainBean) object;
            if (levelList != null && currentIndex < levelList.size()) {
                CourseLevelBean levelBean = levelList.get(currentIndex);
                levelBean.setVideoFirstImage(mainBean.getVideoFirstImage());
                levelBean.setVideoState(mainBean.getVideoIsComplete());
                // Posts the updated level bean itself, carrying the cover image and video state,
                // to other subscribers.
                postLevelEvent(levelBean);
            }
            // A null or empty list clears the previous questions and progress text.
            questionList = mainBean.getList();
            if (mainBean.getList() != null && mainBean.getList().size() > 0) {
                updateProgressView();
            } else {
                tvTitleNum.setText("");
                btnGo.setText("去练习");
            }
            // Stored after the progress view is updated; onClick works from questionList, not from
            // this bean.
            questionMainBean = mainBean;
            // Posted sticky, so a subscriber that registers later still receives the latest
            // attachment list.
            postAttachEvent(mainBean.getAttachList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the new video state into the cached detail, then reloads the whole tree for the same
     * goodsId. That runs onSuccess again and fetches fresh question detail for the current level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDataList(VideoSendStateEvent event) {
        Logger.logInfoTagged("z","---------更新作业="+event.getId());
        if (questionMainBean != null) {
            questionMainBean.setVideoIsComplete(event.getVideoState());
        }
        presenter.loadCourseTree(goodsId);
    }

    /**
     * Selects the level whose levelId matches the event and loads its questions; if it is already
     * selected, nothing is reloaded. If several levels share the id, each match reloads and the
     * last one stays selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIndex(NoticeCatalogEvent event) {
        for (int i = 0; i < levelList.size(); i++) {
            if (levelList.get(i).getLevelId().equals(event.getLevelId())) {
                if (i != currentIndex) {
                    adapter.notifyDataSetChanged();
                    currentIndex = i;
                    presenter.loadQuestionDetail(goodsId, levelList.get(i).getLevelId());
                }
            }
        }
    }

    /**
     * Creates levelList before handing it to the adapter; every later change mutates this same
     * list.
     */
    private void setupRecyclerView() {
        levelList = new ArrayList<>();
        adapter = new CourseCatalogAdapter(levelList);
        // Uses a transparent 12dp divider with a horizontal layout, so levels scroll sideways.
        recyclerView.addItemDecoration(new RecyclerViewDivider(activity, 1, SizeUtils.dp2px(12.0F), getResources().getColor(R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A level with lockState 1 is refused with a message. A tap on the already
                // selected level skips setPlayingIndex but still reloads its question detail.
                if (position < levelList.size()) {
                    if (levelList.get(position).getLockState() == 1) { // 加锁未解锁
                        showMessage(getString(R.string.lock_tips));
                        return;
                    }
                    if (currentIndex != position) {
                        setPlayingIndex(position);
                    }
                    currentIndex = position;
                    presenter.loadQuestionDetail(goodsId, levelList.get(position).getLevelId());
                }
            }
        });
    }

    /**
     * For the work panel the checks run in order: lockState must be 2, then questions must be
     * loaded, then the answer screen opens. If levelList is null or the index is out of range, the
     * lock check and the open are both skipped. The all-courses text needs a loaded tree, then
     * posts a CatalogEvent with the index, the bean id (not levelId) and true.
     */
    @OnClick({R.id.cons_work, R.id.tv_all_course})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cons_work:
                if (levelList != null && currentIndex < levelList.size()) { // 锁-解锁
                    if (levelList.get(currentIndex).getLockState() != 2) { // 没有权限
                        showMessage(getString(R.string.not_unlocked_tips));
                        return;
                    }
                }
                if (questionList == null || questionList.size() <= 0) {
                    showMessage(getString(R.string.data_fail_retry_tips));
                    return;
                }
                if (levelList != null && currentIndex < levelList.size()) {
                    IntentRouter.openAnswer(getActivity(), questionList, goodsId, levelList.get(currentIndex).getLevelId());
                }
                break;
            case R.id.tv_all_course:
                if (rootNodes == null || rootNodes.size() < 1) {
                    showMessage(getString(R.string.data_fail_retry_tips));
                    return;
                }
                if (levelList != null && currentIndex < levelList.size()) {
                    CourseLevelBean levelBean = levelList.get(currentIndex);
                    EventBus.getDefault().post(new CatalogEvent(currentIndex, levelBean.getId(), true));
                }
                break;
        }
    }

    /**
     * An out-of-range position leaves every flag unchanged. For example, position 2 with 4 levels
     * gives playing flags false,false,true,false.
     */
    private void setPlayingIndex(int position) {
        if (levelList != null && position < levelList.size()) {
            for (int i = 0; i < levelList.size(); i++) {
                if (i == position) {
                    levelList.get(i).setPlaying(true);
                } else {
                    levelList.get(i).setPlaying(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts questions whose complete value is 1 among the first length entries. The caller passes
     * the full size, so 1,0,1 gives 2.
     */
    private int countFinished(int length) {
        int finishedCount = 0;
        for (int i = 0; i < length; i++) {
            if (questionList.get(i).getComplete() == 1) {
                finishedCount++;
            }
        }
        return finishedCount;
    }

    /**
     * Shows "finished of total" through the finish_num format. For example, 2 of 3 keeps "去练习",
     * and only 3 of 3 switches the button to "回顾练习".
     */
    private void updateProgressView() {
        if (questionList == null || questionList.size() < 1) {
            return;
        }
        int length = questionList.size();
        int finishedCount = countFinished(length);
        tvTitleNum.setText(String.format(getString(R.string.finish_num), finishedCount, length));
        if (finishedCount == length) {
            btnGo.setText("回顾练习");
        } else {
            btnGo.setText("去练习");
        }
    }

    private void postLevelEvent(CourseLevelBean levelBean) {
        EventBus.getDefault().post(levelBean);
    }

    private void postAttachEvent(List<AttachListBean> levelBeans) {
        EventBus.getDefault().postSticky(new CourseAttachEvent(levelBeans));
    }

    /**
     * levelList and questionList are cleared and set to null. rootNodes is only cleared; that
     * instance was posted in CatalogEvent, so any subscriber still holding it sees it empty.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (levelList != null) {
            levelList.clear();
            levelList = null;
        }
        if (questionList != null) {
            questionList.clear();
            questionList = null;
        }
        if(rootNodes!=null){
            rootNodes.clear();
        }
    }
}
