/*
 * Shows a lesson's homework questions one per page in a ViewPager that can't be swiped, and
 * resumes at the last question viewed. The question list for syllabusId arrives through
 * showQuestionList, and buildPages parses each question's comments and detail, adds a fragment per
 * supported type and records in pageQuestions which question each page shows. EventBus events from
 * the fragments drive page changes, the appointment dialog and file picking, and onActivityResult
 * posts the picked file back as another FileSelectEvent. On pause the question on the current page
 * is saved as a browse record under "homework_" plus goodsId plus syllabusId, and
 * restoreBrowseRecord reads it back when pages are built.
 */
package com.taldador.xiaoka.tutor.activity.homework;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import app.core.tutor.common.util.KeyboardUtils;
import com.taldador.databaselib.DataBaseApplication;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.StateFragmentAdapter;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.customview.NoScrollViewPager;
import com.taldador.xiaoka.tutor.entity.event.FileSelectEvent;
import com.taldador.xiaoka.tutor.entity.event.NextQuestionEvent;
import com.taldador.xiaoka.tutor.entity.event.SubscribeTeacherEvent;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CommentListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.tutor.fragment.homework.evaluation.MaterialEvaluationFragment;
import com.taldador.xiaoka.tutor.fragment.homework.evaluation.OptionPictureEvaluationFragment;
import com.taldador.xiaoka.tutor.fragment.homework.evaluation.OptionTextEvaluationFragment;
import com.taldador.xiaoka.tutor.fragment.homework.evaluation.OptionVoiceEvaluationFragment;
import com.taldador.xiaoka.tutor.fragment.homework.evaluation.PictureEvaluationFragment;
import com.taldador.xiaoka.tutor.fragment.homework.evaluation.VideoEvaluationFragment;
import com.taldador.xiaoka.tutor.fragment.homework.evaluation.VoiceEvaluationFragment;
import com.taldador.xiaoka.tutor.fragment.homework.evaluation.WriteEvaluationFragment;

import app.common.AnswerListUtils;
import app.common.Logger;
import app.core.db.entity.BrowseRecord;
import app.core.db.entity.ProgressRecord;
import app.tutor.route.IntentRouter;
import app.dialog.CommonDialog;
import app.tutor.presenter.QuestionListPresenter;
import app.user.profile.view.QuestionListView;
import app.main.tutor.core.util.FileSelector;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程作业答案
 */
public class EvaluationActivity extends XBaseActivity<QuestionListPresenter> implements QuestionListView {

    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.ivRight)
    public ImageView ivRight;
    //fragment集合
    public List<Fragment> fragments;
    //作业列表
    public List<CourseQuestionListBean> questionList;
    //每页对应的题目下标
    public List<Integer> pageQuestions = new ArrayList<>();
    //当前选择文件的请求码
    public int requestCode;
    //当前index
    public int currentIndex;
    //商品id
    public String goodsId;
    //课程id
    public String courseId;
    //服务产品id
    public String serviceProductId;
    //小节id
    public String syllabusId;
    //进入类型
    public String enterTag;
    @Override
    public QuestionListPresenter createPresenter() {
        return new QuestionListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    /**
     * Reads the ids from the launching Intent. The syllabusId read here decides in initData
     * whether the question list is requested at all, and goodsId plus syllabusId form the
     * browse-record key.
     */
    @Override
    public void initParams(Bundle bundle) {
        ivRight.setVisibility(View.GONE);
        tvTitle.setText("我的作业");
        //注册EventBus
        registerEventBus();
        //viewPager不能左右滑动切换题目
        viewPager.setCanSwipe(false);
        //获取商品id
        goodsId = getIntent().getStringExtra("goodsId");
        //获取服务产品id
        serviceProductId = getIntent().getStringExtra("serviceProductId");
        //获取课程id
        courseId = getIntent().getStringExtra("courseId");
        //获取syllabusId
        syllabusId = getIntent().getStringExtra("syllabusId");
        //获取enterTag
        enterTag = getIntent().getStringExtra("enterTag");
    }

    @Override
    public void initViews() {


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex matched to the page shown, however the page was changed, so
                // saveBrowseRecord stores that page's question; the keyboard is hidden on every
                // page change.
                currentIndex = position;
                KeyboardUtils.hideKeyboard(EvaluationActivity.this);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * fragments must exist before showQuestionList calls buildPages. When syllabusId is empty no
     * request is made and the pager stays without an adapter.
     */
    @Override
    public void initData() {
        //初始化数据
        fragments = new ArrayList<>();
        currentIndex = 0;
        //题目列表
        if(!TextUtils.isEmpty(syllabusId)){
            presenter.loadQuestionList(syllabusId);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherEvent(SubscribeTeacherEvent subscribeTeacherEvent) {
        // No dialog is shown when no service product id is known or it is "-1".
        if (TextUtils.isEmpty(serviceProductId)|| serviceProductId.equals("-1")){
            return;
        }
        showAppointmentDialog();
    }
    private void showAppointmentDialog() {
        CommonDialog commonDialog = new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.ButtonListener() {
            @Override
            public void onButtonClick(int tag) {

                // Opens the service details page with this activity's ids, read through the static
                // getters. onCancel does nothing, so that path leaves the page as it is.
                IntentRouter.openServiceDetails(activity, getGoodsId(EvaluationActivity.this), getCourseId(EvaluationActivity.this), getServiceProductId(EvaluationActivity.this), 6, 30, getSyllabusId(EvaluationActivity.this));
            }
            @Override
            public void onCancel() {

            }
        });
        commonDialog.setOptions(false, false)
                .setTitleAndContent("1v1作业辅导", "是否预约老师批改作业？")
                .setTextGravity(Gravity.CENTER, Gravity.CENTER)
                .setButtons("暂不预约", "立即预约",false)
                .show();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lastOrNext(NextQuestionEvent nextQuestionEvent){
        if (nextQuestionEvent.isNext()){
            //点击下一题
            //最后一条数据和 viewPager.getAdapter().getCount() 相等，比如数据0到9 ，viewPager.getAdapter().getCount() 或fragments.size()=10
            if(currentIndex < fragments.size() - 1){
                // The pre-increment moves currentIndex before setCurrentItem. For example, with 10
                // pages at index 8 it becomes 9 and the last page shows; at index 9 the guard
                // above blocks the move.
                viewPager.setCurrentItem(++currentIndex);
            }
        }else {
            // 点击上一题
            // 当前currentIndex=0是第一条数据，第一条数据上一题：currentIndex-1 为错误值，这里判断不能为0
            if(!(currentIndex == 0)){
                // At index 0 the guard blocks the move, so currentIndex never goes below 0.
                viewPager.setCurrentItem(--currentIndex);
            }
        }
    }

   
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openFileManage(FileSelectEvent fileSelectEvent) {
        // The request code is kept in the field because onActivityResult posts this stored code
        // rather than its own argument.
        if (fileSelectEvent.isStart()) {
            //保存当前requestCode
            this.requestCode = requestCode = fileSelectEvent.getRequestCode();
            //调用文件管理器
            FileSelector.open(this, requestCode);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logErrorTagged("z","---mRequestCode="+requestCode+ "----mRequestCode="+this.requestCode);
        // Re-posts every picker result as a FileSelectEvent with the stored code, resultCode and
        // data, whatever code the system passed in.
        EventBus.getDefault().post(new FileSelectEvent(this.requestCode, resultCode, data));
    }
    @Override
    public void onBackPressed() {
        // When the Jzvd player handles back (backPress returns true), the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @OnClick({R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
          case   R.id.ivBack:
              finish();
              break;
        }
    }
    /**
     * 获取题目
     */
    private void buildPages() {
        // A null list builds no pages and leaves the pager untouched.
        if (questionList == null) {
            return;
        }
        for (int i = 0; i < questionList.size(); i++) {
            //解析评论字段
            parseComment(i);
            int type = questionList.get(i).getType();
            // Comparing the fragment count before and after shows whether this question got a
            // page. For example, types [5 with no options, 13, 17] give two pages and
            // pageQuestions [1, 2], with page labels "2/3" and "3/3", because labels use the
            // question index and the full question count.
            int pages = fragments.size();
            addFragmentForType(type, i);
            if (fragments.size() > pages) {
                pageQuestions.add(i);
            }
        }
        StateFragmentAdapter adapter = new StateFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The offscreen limit is the question count. Each question adds at most one fragment, so
        // this is at least the page count and no built page is dropped when the user moves away.
        viewPager.setOffscreenPageLimit(questionList.size());
        //获取上次浏览到的位置
        restoreBrowseRecord();
        // Shows the page restoreBrowseRecord picked, or page 0 from initData when no record
        // matched.
        viewPager.setCurrentItem(currentIndex);
    }
    /**
     * 填充进度
     *
     * @param list
     */
    private void fillProgress(List<CommentListBean> list) {
        for (CommentListBean bean : list) {
            // Progress is looked up by the comment's content. Comments without a stored record
            // keep their existing progress.
            ProgressRecord record = DataBaseApplication.instance.getProgressRecordDao().queryProgress(bean.getContent());
            if (record != null) {
                bean.setProgress(record.getProgress());
            }
        }
    }
    /**
     * 解析评论字段
     *
     * @param index
     */
    private void parseComment(int index) {
        try {
            if (!TextUtils.isEmpty(questionList.get(index).getCommentStr())) {
                List<CommentListBean> list = AnswerListUtils.parseList(questionList.get(index).getCommentStr(), CommentListBean.class);
                // A blank string, a null result or an empty list leaves the question's comment
                // list unset. Any parse exception is only logged, and buildPages goes on to the
                // next question.
                if (list != null && list.size() > 0) {
                    fillProgress(list);
                    questionList.get(index).setCommentList(list);
                }
            }
        } catch (Exception e) {
            Logger.logErrorTagged("z", "解析评论异常");
        }
    }
    /**
     * 解析题目详情
     *
     * @param index
     */
    private void parseDetail(int index) {
        try {
            CourseQuestionDetailStrBean detail = AnswerListUtils.parseObject(questionList.get(index).getDetail(), CourseQuestionDetailStrBean.class);
            // On a parse exception the question keeps its previous detail bean, and
            // addFragmentForType still adds its fragment.
            questionList.get(index).setDetailStrBean(detail);
        } catch (Exception e) {
            Logger.logErrorTagged("z", "----------其他题型解析异常");
        }
    }
    /**
     * 解析选项题型
     *
     * @param index
     * @param type  题型
     */
    private void addOptionFragment(int index, int type) {
        try {
            CourseQuestionDetailStrBean detail = AnswerListUtils.parseObject(questionList.get(index).getDetail(), CourseQuestionDetailStrBean.class);
            questionList.get(index).setDetailStrBean(detail);
            // The detail is stored on the question before this check, and with no options no
            // fragment is added. Otherwise only the first option's adjunctType picks the fragment
            // class: "" for text, "1" for picture, "2" for voice. Any other value adds none, so
            // the question gets no page.
            if (detail == null || detail.getOptionList() == null || detail.getOptionList().size() <= 0) {
                return;
            }
            //根据选项的第一个属性，判断选项是文本形式还是多媒体：图片或语音
            if ("".equals(detail.getOptionList().get(0).getAdjunctType())) {
                // The label is the 1-based question number over the question count, e.g. "3/10"
                // for index 2.
                fragments.add(OptionTextEvaluationFragment.newInstance((index + 1) + "/" + questionList.size(), goodsId, syllabusId, type, questionList.get(index)));
            } else if ("1".equals(detail.getOptionList().get(0).getAdjunctType())) {
                fragments.add(OptionPictureEvaluationFragment.newInstance((index + 1) + "/" + questionList.size(), goodsId, syllabusId, type, questionList.get(index)));
            } else if ("2".equals(detail.getOptionList().get(0).getAdjunctType())) {
                fragments.add(OptionVoiceEvaluationFragment.newInstance((index + 1) + "/" + questionList.size(), goodsId, syllabusId, type, questionList.get(index)));
            }
        } catch (Exception e) {
            Logger.logErrorTagged("z", "---------选项题型解析异常");
        }
    }

    /**
     * Maps each type code to its fragment: 13 and 14 share the write fragment, 5 and 6 go through
     * option parsing, and a type with no case adds nothing. Each non-option type has its detail
     * parsed before the fragment is created with the question bean.
     */
    private void addFragmentForType(int type, int i) {
        switch (type) {
            case 5:
            case 6:
                addOptionFragment(i, type);
                break;
            case 13:
            case 14:
                parseDetail(i);
                fragments.add(WriteEvaluationFragment.newInstance((i + 1) + "/" + questionList.size(), goodsId, syllabusId, type, questionList.get(i)));
                break;
            case 17:
                parseDetail(i);
                fragments.add(MaterialEvaluationFragment.newInstance((i + 1) + "/" + questionList.size(), goodsId, syllabusId, type, questionList.get(i)));
                break;
            case 16:
                parseDetail(i);
                fragments.add(VoiceEvaluationFragment.newInstance((i + 1) + "/" + questionList.size(), goodsId, syllabusId, type, questionList.get(i)));
                break;
            case 15:
                parseDetail(i);
                fragments.add(VideoEvaluationFragment.newInstance((i + 1) + "/" + questionList.size(), goodsId, syllabusId, type, questionList.get(i)));
                break;
            case 10:
                parseDetail(i);
                fragments.add(PictureEvaluationFragment.newInstance((i + 1) + "/" + questionList.size(), goodsId, syllabusId, type, questionList.get(i)));
                break;
        }
    }
    @Override
    public void showQuestionList(Object data) {
        // The presenter's data is taken as the question list, and the pages are built from it at
        // once.
        questionList = (List<CourseQuestionListBean>) data;
        buildPages();

    }
    /**
     * 获取浏览记录，方便可恢复到上次浏览位置
     */
    private void restoreBrowseRecord() {
        try {
            if (questionList == null || questionList.size() < 1) {
                return;
            }
            // Records are read under the same key saveBrowseRecord writes, and only the last
            // record in the list is compared.
            List<BrowseRecord> hisList = DataBaseApplication.instance.getBrowseRecordDao().queryRecords("homework_" + goodsId + syllabusId);
            if (hisList != null && hisList.size() > 0) {
                for (int i = 0; i < questionList.size(); i++) {
                    // Ids are compared as strings, with the syllabusWorkId turned to text by + "".
                    if (hisList.get(hisList.size() - 1).getQuestionId().equals(questionList.get(i).getSyllabusWorkId() + "")) {
                        // indexOf gives -1 for a question with no page, and Math.max turns that
                        // into page 0. In the example above with pageQuestions [1, 2], a record
                        // for question 0 opens page 0.
                        currentIndex = Math.max(0, pageQuestions.indexOf(i));
                        break;
                    }
                }
            }
            Logger.logErrorTagged("z", "-----上次浏览位置=" + currentIndex);
        } catch (Exception e) {
            Logger.logErrorTagged("z", "浏览记录异常");
        }


    }
    /**
     * 页面暂停时保存浏览记录
     */
    private void saveBrowseRecord() {
        Logger.logErrorTagged("z", "-----保存记录=" + currentIndex);
        // The last check also covers an empty pager: with no pages, pageQuestions is empty and
        // every currentIndex returns here.
        if (questionList == null || questionList.size() < 1 || currentIndex >= pageQuestions.size()) {
            return;
        }
        try {
            // Any record for this key and question is deleted before the insert, so this method
            // writes the question again rather than storing it twice.
            BrowseRecord hisRecord = DataBaseApplication.instance.getBrowseRecordDao().queryRecord("homework_" + goodsId + syllabusId, questionList.get(pageQuestions.get(currentIndex)).getSyllabusWorkId() + "");
            if (hisRecord != null) {
                DataBaseApplication.instance.getBrowseRecordDao().deleteRecord(hisRecord);
            }
            BrowseRecord record = new BrowseRecord("homework_" + goodsId + syllabusId, questionList.get(pageQuestions.get(currentIndex)).getSyllabusWorkId() + "");
            DataBaseApplication.instance.getBrowseRecordDao().insertRecord(record);
        } catch (Exception e) {
            Logger.logErrorTagged("z", "保存浏览异常");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Jzvd handles its pause before the position is saved.
        Jzvd.goOnPlayOnPause();
        saveBrowseRecord();


    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN checks the focused view, and KeyboardUtils.shouldHideInput decides
        // whether the touch closes the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.shouldHideInput(v, event)) {
                KeyboardUtils.hideSoftInput(v.getWindowToken(), this);
            }
            return super.dispatchTouchEvent(event);
        }
        // Other actions go to the window first and reach onTouchEvent only when no view consumed
        // them.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }
    @Override
    public void onStop() {
        super.onStop();
        //关闭键盘
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Assigns and returns position. It changes only the field, not the page shown.
     */
    public static int setCurrentIndex(EvaluationActivity evaluationActivity, int position) {
       return evaluationActivity.currentIndex = position;
    }

    /**
     * These static getters let the dialog listener in showAppointmentDialog read this activity's
     * ids.
     */
    public static String getGoodsId(EvaluationActivity evaluationActivity) {
        return evaluationActivity.goodsId;
    }

    public static String getCourseId(EvaluationActivity evaluationActivity) {
        return evaluationActivity.courseId;
    }

    public static String getServiceProductId(EvaluationActivity evaluationActivity) {
        return evaluationActivity.serviceProductId;
    }

    public static String getSyllabusId(EvaluationActivity evaluationActivity) {
        return evaluationActivity.syllabusId;
    }
}
