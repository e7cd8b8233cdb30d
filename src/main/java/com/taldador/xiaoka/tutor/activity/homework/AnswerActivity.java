/*
 * Shows a list of homework questions, passed in through the intent, as pages of a view pager, one
 * fragment per question whose type and parsed detail pick a fragment class. setupViewPager walks
 * the questions in order. For each one it parses the comment string and the detail JSON into the
 * question object, builds the fragment, and records in pageQuestions the question behind each
 * added page. currentPosition holds the selected page index. It is restored from the last browse
 * record under the goodsId plus levelId key, advanced by NextQuestionEvent, and saved on every
 * pause. An answer card dialog jumps by question index, mapped to a page index through
 * pageQuestions.
 */
package com.taldador.xiaoka.tutor.activity.homework;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.taldador.databaselib.DataBaseApplication;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.StateFragmentAdapter;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.customview.NoScrollViewPager;
import com.taldador.xiaoka.tutor.entity.event.NextQuestionEvent;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CommentListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.tutor.fragment.homework.answer.OptionPictureFragment;
import com.taldador.xiaoka.tutor.fragment.homework.answer.OptionTextFragment;
import com.taldador.xiaoka.tutor.fragment.homework.answer.OptionVoiceFragment;
import com.taldador.xiaoka.tutor.fragment.homework.answer.PictureQuestionFragment;
import com.taldador.xiaoka.tutor.fragment.homework.answer.VideoQuestionFragment;
import com.taldador.xiaoka.tutor.fragment.homework.answer.VoiceQuestionFragment;
import com.taldador.xiaoka.tutor.fragment.homework.answer.WriteQuestionFragment;

import g.app.config.presenter.BasePresenter;
import app.common.AnswerListUtils;
import app.common.Logger;
import app.core.db.entity.BrowseRecord;
import app.core.db.entity.ProgressRecord;
import app.core.tutor.common.dialog.AnswerCardDialog;
import app.core.tutor.common.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * initData depends on initParams having read questionList, goodsId and levelId from the intent
 * first, because setupViewPager and the browse-record key use all three.
 */
public class AnswerActivity extends XBaseActivity {

    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivRight)
    public ImageView ivRight;

    /**
     * Holds one entry per question whose type yields a page. A type outside the switch adds none,
     * so a page index equals a question index only when every question yields a page;
     * pageQuestions holds the question of each page.
     */
    public List<Fragment> fragments;
    /**
     * Grows in step with fragments, so indexOf on a question gives the page that shows it, and get
     * on a page index gives back its question.
     */
    public List<CourseQuestionListBean> pageQuestions = new ArrayList<>();
    /**
     * The full list from the "list" extra, which is null when the extra is absent; then no pages
     * are built. parseComments and the detail parsers mutate its entries in place before their
     * fragments receive them.
     */
    public List<CourseQuestionListBean> questionList;
    public String                    goodsId;
    public String                    levelId;
    /**
     * A page index, not a question index; onPageSelected and next() keep it in step with the
     * pager.
     */
    public int                       currentPosition;
    public AnswerCardDialog          answerCardDialog;

    @Override
    public void initParams(Bundle bundle) {
        // Registration is what lets next() receive NextQuestionEvent posts.
        registerEventBus();
        viewPager.setCanSwipe(true);
        // getSerializableExtra returns null when the extra is missing, which setupViewPager and
        // showAnswerCard check for.
        questionList = (List<CourseQuestionListBean>) getIntent().getSerializableExtra("list");
        goodsId = getIntent().getStringExtra("goodsId");
        levelId = getIntent().getStringExtra("levelId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    public void initData() {
        fragments = new ArrayList<>();
        // Reset to the first page before setupViewPager, so restoreBrowseRecord only has to
        // overwrite it when a saved question is found.
        currentPosition = 0;
        setupViewPager();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Appends at most one fragment for the question at position. An unlisted type adds nothing,
     * and so does an option question (5 or 6) whose detail gives no usable first option. Types 13
     * and 14 share WriteQuestionFragment. Every fragment receives its "n/total" label, both ids,
     * the type and the question object.
     */
    private void addFragmentByType(int type, int position) {

        switch (type) {
            case 5:
                addOptionFragment(position, 5);
                break;
            case 6:
                addOptionFragment(position, 6);
                break;
            case 10://图片
                // Parsing runs before newInstance so the question handed to the fragment already
                // carries its detail bean. The other direct cases follow the same order.
                parseQuestionDetail(position);
                fragments.add(PictureQuestionFragment.newInstance(setQuestionNum(position), goodsId, levelId, type, questionList.get(position)));
                break;

            case 13:
                parseQuestionDetail(position);
                fragments.add(WriteQuestionFragment.newInstance(setQuestionNum(position), goodsId, levelId, type, questionList.get(position)));
                break;

            case 14:
                parseQuestionDetail(position);
                fragments.add(WriteQuestionFragment.newInstance(setQuestionNum(position), goodsId, levelId, type, questionList.get(position)));
                break;

            case 15://视频
                parseQuestionDetail(position);
                fragments.add(VideoQuestionFragment.newInstance(setQuestionNum(position), goodsId, levelId, type, questionList.get(position)));
                break;
            case 16://语音
                parseQuestionDetail(position);
                fragments.add(VoiceQuestionFragment.newInstance(setQuestionNum(position), goodsId, levelId, type, questionList.get(position)));
                break;
        }
    }

    /**
     * Counts questions, not pages: position 2 of 7 questions gives "3/7" even when an earlier
     * question produced no page.
     */
    private String setQuestionNum(int position) {
        return position + 1 + "/" + questionList.size();
    }

    private void setupViewPager() {
        if (questionList == null)
            return;
        for (int i = 0; i < questionList.size(); i++) {
            parseComments(i);//解析评论
            int type = questionList.get(i).getType();
            // The page count is sampled before the add, so pageQuestions gains an entry only when
            // a fragment was really appended, and both lists keep the same length.
            int pages = fragments.size();
            addFragmentByType(type, i);//添加题目
            if (fragments.size() > pages)
                pageQuestions.add(questionList.get(i));
        }
        viewPager.setAdapter(new StateFragmentAdapter(getSupportFragmentManager(), fragments));
        // The limit is the question count, which is at least the page count, so every page stays
        // alive once created.
        viewPager.setOffscreenPageLimit(questionList.size());
        // Runs after the loop because it searches pageQuestions. setCurrentItem then shows the
        // restored page, or page 0 when nothing matched.
        restoreBrowseRecord();
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void initViews() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the page index for next(), the answer card and saveBrowseRecord. The
                // keyboard is hidden so it does not carry over to the new page.
                currentPosition = position;
                KeyboardUtils.hideSoftInput(AnswerActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void next(NextQuestionEvent event) {
        // Advances only while a page follows the current one. With 3 pages and currentPosition 2
        // it does nothing. With no pages, 0 >= 0 also returns.
        if (event.isNext()) {
            if (currentPosition == fragments.size() - 1 || currentPosition >= fragments.size())
                return;
            // The pre-increment updates the field before the pager moves; onPageSelected then
            // stores the same value.
            viewPager.setCurrentItem(++currentPosition);
        }

    }

    @OnClick({R.id.ivBack, R.id.ivRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.ivRight:
                showAnswerCard();
                break;
        }
    }

    /**
     * The dialog is built once, with the full question list and the current question index, then
     * reused, with only its selected position refreshed before it is shown again. Nothing opens
     * when there are no questions.
     */
    private void showAnswerCard() {
        if (questionList == null || questionList.size() < 1)
            return;
        if (answerCardDialog == null) {
            answerCardDialog = new AnswerCardDialog(activity, R.style.MyDialogStyle, new AnswerCardDialog.OnQuestionSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    // The dialog reports a question index. A question that produced no page is
                    // ignored. Otherwise its page is found through pageQuestions and shown without
                    // smooth scrolling.
                    if (position < questionList.size() && pageQuestions.contains(questionList.get(position))) {
                        viewPager.setCurrentItem(pageQuestions.indexOf(questionList.get(position)), false);
                    }
                }
            }).setData(questionList, currentQuestionIndex()).showDialog();
        } else if (!answerCardDialog.isShowing()) {
            answerCardDialog.setSelectedPosition(currentQuestionIndex());
            answerCardDialog.showDialog();
        }
    }

    /**
     * Maps the current page back to its question index. If question 1 produced no page, page 1
     * shows question 2 and this returns 2. When currentPosition is past pageQuestions, the page
     * index itself is returned.
     */
    private int currentQuestionIndex() {
        return currentPosition < pageQuestions.size() ? questionList.indexOf(pageQuestions.get(currentPosition)) : currentPosition;
    }

    /**
     * On ACTION_DOWN it hides the soft keyboard when KeyboardUtils judges the touch to be outside
     * the focused view, then dispatches normally. Other actions go to the window first and fall
     * back to onTouchEvent when the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();//获取当前存在焦点的view
            if (KeyboardUtils.shouldHideSoftInput(view, ev)) {
                KeyboardUtils.hideSoftInputFromWindow(view.getWindowToken(), this);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Stores the id of the current page's question under "classroom_" + goodsId + levelId, first
     * deleting any existing record for that key and question id. Nothing is saved when there are
     * no questions or currentPosition has no page. Database exceptions are logged and swallowed.
     */
    private void saveBrowseRecord() {
        Logger.logErrorTagged("z", "-----保存记录=" + currentPosition);
        if (questionList == null || questionList.size() < 1)
            return;
        if (currentPosition >= pageQuestions.size())
            return;
        BrowseRecord browseRecord;
        try {
            browseRecord = DataBaseApplication.instance.getBrowseDataBase().query("classroom_" + goodsId + levelId, pageQuestions.get(currentPosition).getId() + "");
            if (browseRecord != null) {
                DataBaseApplication.instance.getBrowseDataBase().delete(browseRecord);
            }
            DataBaseApplication.instance.getBrowseDataBase().insert(new BrowseRecord("classroom_" + goodsId + levelId, pageQuestions.get(currentPosition).getId() + ""));
        } catch (Exception e) {
            Logger.logErrorTagged("z", "保存浏览异常");
        }
    }

    /**
     * Reads only the last entry that queryAll returns for the key and moves currentPosition to the
     * page whose question id, as a string, matches it. No match, an empty result or an exception
     * leaves the position as it was.
     */
    private void restoreBrowseRecord() {
        try {
            if (questionList == null || questionList.size() < 1)
                return;
            List<BrowseRecord> recordList = DataBaseApplication.instance.getBrowseDataBase().queryAll("classroom_" + goodsId + levelId);
            if (recordList != null && recordList.size() > 0) {
                for (int i = 0; i < pageQuestions.size(); i++) {
                    if (recordList.get(recordList.size() - 1).getQuestionId().equals(pageQuestions.get(i).getId() + "")) {
                        currentPosition = i;
                        break;
                    }
                }
            }
            Logger.logErrorTagged("z", "-----上次浏览位置=" + currentPosition);
        } catch (Exception e) {
            Logger.logErrorTagged("z", "浏览记录异常");
        }
    }

    /**
     * Looks up a progress record by each comment's content string and copies its progress onto the
     * bean. Comments without a record keep whatever progress they had.
     */
    private void setCommentProgress(List<CommentListBean> commentListBeans) {
        for (CommentListBean commentListBean : commentListBeans) {
            ProgressRecord progressRecord = DataBaseApplication.instance
                    .getProgressDataBase()
                    .query(commentListBean.getContent());
            if (progressRecord != null) {
                commentListBean.setProgress(progressRecord.getProgress());
            }
        }
    }

    public void setSwipeEnabled(boolean b) {
        viewPager.setCanSwipe(b);
    }

    /**
     * Attaches the parsed comments, with their progress filled in, to the question. An empty
     * string, an empty or null parse result, or an exception leaves the question's comment list
     * unset.
     */
    private void parseComments(final int i) {
        try {
            if (TextUtils.isEmpty(questionList.get(i).getCommentStr()))
                return;
            final List<CommentListBean> commentListBeans = AnswerListUtils.parseList(questionList.get(i).getCommentStr(), CommentListBean.class);
            if (commentListBeans == null || commentListBeans.size() <= 0)
                return;
            setCommentProgress(commentListBeans);
            questionList.get(i).setCommentList(commentListBeans);
        } catch (Exception e) {
            Logger.logErrorTagged("z", "解析评论异常");
        }
    }

    /**
     * On an exception nothing is stored on the question, yet the caller still adds that question's
     * fragment.
     */
    private void parseQuestionDetail(int i) {
        try {
            CourseQuestionDetailStrBean strBean = AnswerListUtils.parseObject(questionList.get(i).getDetail(), CourseQuestionDetailStrBean.class);
            questionList.get(i).setDetailStrBean(strBean);
        } catch (Exception e) {
            Logger.logErrorTagged("z", "----------其他题型解析异常");
        }
    }

    /**
     * Stores the parsed detail like parseQuestionDetail, then chooses the fragment from the
     * adjunctType of the first option only: "" gives OptionTextFragment, "1" gives
     * OptionPictureFragment and "2" gives OptionVoiceFragment. Any other value, a null detail or
     * an empty option list adds no page. An exception is logged and adds no page either, though
     * the detail may already be stored.
     */
    private void addOptionFragment(int position, int type) {
        try {
            CourseQuestionDetailStrBean strBean = AnswerListUtils.parseObject(questionList.get(position).getDetail(), CourseQuestionDetailStrBean.class);
            questionList.get(position).setDetailStrBean(strBean);
            if (strBean != null && strBean.getOptionList() != null && strBean.getOptionList().size() > 0) {
                if ("".equals(strBean.getOptionList().get(0).getAdjunctType())) {
                    fragments.add(OptionTextFragment.newInstance(setQuestionNum(position), goodsId, levelId, type, questionList.get(position)));
                } else if ("1".equals(strBean.getOptionList().get(0).getAdjunctType())) {
                    fragments.add(OptionPictureFragment.newInstance(setQuestionNum(position), goodsId, levelId, type, questionList.get(position)));
                } else if ("2".equals(strBean.getOptionList().get(0).getAdjunctType())) {
                    fragments.add(OptionVoiceFragment.newInstance(setQuestionNum(position), goodsId, levelId, type, questionList.get(position)));
                }
            }
        } catch (Exception e) {
            Logger.logErrorTagged("z", "----------选项题型解析异常");
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the playing video, then saves the current position on every pause, so the
        // position is kept whether or not the activity is later destroyed.
        Jzvd.goOnPlayOnPause();
        saveBrowseRecord();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // finishing activity.
        if (answerCardDialog != null && answerCardDialog.isShowing()) {
            answerCardDialog.dismiss();
        }
        super.onDestroy();
        // Clearing empties the same list object that came from the intent. Afterwards both fields
        // are null.
        if (questionList != null) {
            questionList.clear();
            questionList = null;
        }
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
    }
}
