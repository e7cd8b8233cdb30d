/*
 * Renders one short-answer or fill-in-the-blank question (optionType 13 or otherwise), lets the
 * learner type and submit an answer, and afterwards shows their answer, the analysis and teacher
 * comments. newInstance packs the arguments, initParams unpacks them, and initData then builds the
 * comment list before showQuestionDetail fills the views, because showQuestionDetail may add
 * comments to that list. Submission goes through the presenter, and showSubmitSuccess switches the
 * page to its completed state and moves on to the next question. Question audio, comment playback
 * and Jzvd videos share the inherited player, and progressHandler polls it while this question's
 * audio plays. EventBus delivers audio and download states, which are applied only while the
 * fragment is visible.
 */
package com.taldador.xiaoka.tutor.fragment.homework.evaluation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.KeyboardUtils;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.tutor.customview.video.AGVideo;
import com.taldador.xiaoka.tutor.entity.event.AudioStateEvent;
import com.taldador.xiaoka.tutor.entity.event.DownEvent;
import com.taldador.xiaoka.tutor.entity.event.NextQuestionEvent;
import com.taldador.xiaoka.tutor.entity.event.SubscribeTeacherEvent;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CommentListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.tutor.entity.homework.evaluation.HomeWorkAnswerBean;

import app.common.lang.util.ObjectUtils;
import app.common.ImageLoader;
import app.common.Logger;
import app.tutor.presenter.AnswerUploadPresenter;
import app.user.profile.view.AnswerUploadView;
import app.core.tutor.main.util.ActivitySetup;
import app.tutor.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ： 问答题，填空题答案提交页面
 */
public class WriteEvaluationFragment extends BaseEvaluationFragment<AnswerUploadPresenter> implements AnswerUploadView {
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;//题号
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;//题目
    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;
    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;//题目附件
    @BindView(R.id.edt_answer)
    public EditText edtAnswer;//我的答案
    @BindView(R.id.tv_answer_analysis)
    public TextView tvAnswerAnalysis;//解析
    @BindView(R.id.tv_answer)
    public TextView tvAnswer;//答案
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;
    @BindView(R.id.liner_bot)
    public LinearLayout linerBot;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;//单独提交
    @BindView(R.id.tv_my_answer)
    public TextView tvMyAnswer;//答案完成标题
    @BindView(R.id.tv_my_answer_content)
    public TextView tvMyAnswerContent;//我的答案完成内容
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.btn_last_submit)
    public Button btnLastSubmit;//上一页
    @BindView(R.id.btn_next_submit)
    public Button btnNextSubmit;//下一页
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;//题目类型
    public String goodsId;//商品id
    public String syllabusId;//提纲id
    public String syllabusWorkId;//提纲作业id
    public View answerDetailsView;//答案完成详情页
    public List<String> dataList;
    public List<CommentListBean> commentList;
    public CommentAdapter commentAdapter;
    public int optionType;//操作类型，填空 问答
    public CourseQuestionListBean question;//问答话题列表信息（包含数据图像题详情）
    public String serialNumber;//题号
    /**
     * Holds the visibility hint from the previous setUserVisibleHint call; audioState drops every
     * event while it is false.
     */
    public boolean isUserVisible;

    /**
     * Message 1 drives a polling loop: each pass copies the player's position and duration into
     * the seek bar and time labels, then schedules itself again 500 ms later.
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null player ends the loop, because no further message is scheduled.
                    if (player != null) {
                        //从播放器获取当前播放进度设置给进度条和时间
                        seekProgressVioce.setMax(player.getDuration());
                        seekProgressVioce.setProgress(player.getCurrentPosition());
                        // The loop runs until message 1 is removed, which happens in
                        // refreshPlayState, in setUserVisibleHint, when a comment of type "3" is
                        // clicked, and in onDestroyView.
                        this.sendEmptyMessageDelayed(1, 500);
                        // Positions appear to be milliseconds, so 65400 becomes 65 seconds before
                        // formatting.
                        annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getCurrentPosition() / 1000));
                        annexTotalTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_que_evaluation_write;
    }

    @Override
    public AnswerUploadPresenter createPresenter() {
        return new AnswerUploadPresenter(this);
    }

    /**
     * The arguments are read back in initParams under the same keys; the three ids go in as
     * Serializable and come out through getString, which works because each value is a String.
     */
    public static WriteEvaluationFragment newInstance(String serialNumber, String goodsId, String syllabusId, int optionType, CourseQuestionListBean question) {
        WriteEvaluationFragment fragment = new WriteEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serialNumber", serialNumber);
        bundle.putSerializable("goodsId", goodsId);
        bundle.putSerializable("syllabusId", syllabusId);
        bundle.putInt("optionType", optionType);
        bundle.putSerializable("bean", question);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initParams(Bundle bundle) {
        super.initParams(bundle);
        ActivitySetup.apply(activity);
        registerEventBus();
        // The completed-answer details block stays hidden until a fill-in-the-blank question (type
        // 14) is shown as completed.
        answerDetailsView = rootView.findViewById(R.id.include_answers_details);
        answerDetailsView.setVisibility(View.GONE);
        if (getArguments() != null) {
            question = (CourseQuestionListBean) getArguments().getSerializable("bean");
            goodsId = getArguments().getString("goodsId");
            syllabusId = getArguments().getString("syllabusId");
            // The "bean" argument is required here, because its syllabus work id is read without a
            // null check.
            syllabusWorkId = question.getSyllabusWorkId();
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }

    /**
     * initCommentList must run before showQuestionDetail, because addComments writes into
     * commentList and commentAdapter. setDownloadManage is called last, once the adapter exists.
     */
    @Override
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        if (optionType == 13) {
            tvAnswerType.setText("问答题");
        } else {
            tvAnswerType.setText("填空题");
        }
        initAnswerWatcher();
        initAnswerTouchListener();
        initCommentList();
        showQuestionDetail();
        commentAdapter.setDownloadManage(downloadManager);
    }

    /**
     * The RecyclerView has nested scrolling turned off, so it scrolls as part of the surrounding
     * scroll view.
     */
    private void initCommentList() {
        commentList = new ArrayList<>();
        commentAdapter = new CommentAdapter(commentList);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        commentAdapter.setClickListener((lottieAnimationView, commentListBean, type) -> {
            // commentListBean is an index into commentList here, and clicks beyond the end of the
            // list are ignored.
            if (commentListBean >= commentList.size()) {
                return;
            }
            // Type "3" stops this question's progress polling, resets its play icon and releases
            // Jzvd videos. Type "4" pauses the shared player instead. playCommentContent then
            // handles the clicked comment.
            if (type.equals("3")) {
                progressHandler.removeMessages(1);
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                stopPlayback(false);
            } else if (type.equals("4")) {
                stopPlayback(true);
            }
            playCommentContent(commentList, lottieAnimationView, commentListBean, type);
        });
    }

    /**
     * 检查EditText 是否可以滑动
     *
     * @param editText EditText
     * @return 可滑动
     */
    private boolean canScrollText(EditText editText) {
        int scrollY = editText.getScrollY();
        // scrollRange is the laid-out text height minus the visible content height. For text 600
        // px tall in a 300 px box with 20 px compound padding top and bottom, it is 600 − 260 =
        // 340.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0)
            return false;
        // With a range of 340 and scrollY 0, the result is true. When the text is shorter than the
        // box, the range is negative, for example −50, and at scrollY 0 both tests fail, so the
        // result is false.
        return ((scrollY > 0) || (scrollY < scrollRange - 1));
    }

    /**
     * A non-blank answer makes the submit button visible and passes maxProgress to
     * updateNavButtons. An answer of only whitespace is treated as empty and passes 0.
     */
    private void initAnswerWatcher() {
        edtAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    btnSubmit.setVisibility(View.VISIBLE);
                    updateNavButtons(serialNumber, maxProgress, btnSubmit, btnLastSubmit, btnNextSubmit);
                } else {
                    updateNavButtons(serialNumber, 0, btnSubmit, btnLastSubmit, btnNextSubmit);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 设置 edittext 触摸事件
     */
    private void initAnswerTouchListener() {
        // When the answer box can scroll, the parent is asked not to intercept touches until
        // ACTION_UP, so a drag scrolls the text instead of the page.
        edtAnswer.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.edt_answer) {
                if (canScrollText(edtAnswer)) {
                    //EditText 可滑动时不让父布局拦截触摸事件
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            // Returning false leaves the touch to EditText's own handling of focus, cursor and
            // scrolling.
            return false;
        });
    }

    /**
     * Returns early when there is no detail bean, leaving the title, attachment, answer and
     * buttons untouched.
     */
    private void showQuestionDetail() {
        if (question == null || question.getDetailStrBean() == null) {
            return;
        }
        CourseQuestionDetailStrBean detailStrBean = question.getDetailStrBean();
        tvAnswerTitle.setText(detailStrBean.getTitle());//问题
        String adjunct = detailStrBean.getAdjunct();//展示题的附件信息（图片、音频、视频）
        if (!TextUtils.isEmpty(adjunct)) {
            linerAnnex.setVisibility(View.VISIBLE);
            String type = detailStrBean.getAdjunctType();// 1-图片 2-音频 3-视频
            // Attachment types are "1" image, "2" audio and "3" video. Audio is only prepared here
            // and plays when the play button is clicked.
            if (type.equals("1")) {
                annexTypeImg.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(activity, adjunct, annexTypeImg);
                initAnnexListener("1");
            } else if (type.equals("2")) {
                relAnnexTypeVioce.setVisibility(View.VISIBLE);
                //先设置默认
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                annexCurrentTimeVioce.setText("00:00");
                annexTotalTimeVioce.setText(StringUtils.formatDuration(detailStrBean.getDuration()));
                // The duration string is taken as seconds and the bar range as milliseconds, so
                // "12.5" gives a maximum of 12500.
                double time = Double.parseDouble(detailStrBean.getDuration()) * 1000;
                seekProgressVioce.setMax((int) time);
                audioPath = adjunct;
                seekProgressVioce.setOnSeekBarChangeListener(this);
            } else if (type.equals("3")) {
                annexVideoCardView.setVisibility(View.VISIBLE);
                annexTypeVideo.setUp(adjunct, "");
                ImageLoader.loadVideoCover(activity, adjunct, annexTypeVideo.posterImageView);
                initAnnexListener("3");
            }
        }
        //答案选项
        if (optionType == 13) {
            // Short-answer questions have no correct answer to show.
            tvAnswer.setVisibility(View.GONE);
        } else {
            tvAnswer.setText("正确答案: " + detailStrBean.getAnswer());
        }
        //解析内容
        tvAnswerAnalysis.setText(StringUtils.formatParsing(detailStrBean.getParsing()));
        // A completed question replaces the edit box with the stored user answer and loads teacher
        // comments. Only type 14 also shows the details block.
        if (question.getComplete() == 1) {//做完过题
            if (optionType == 14) {
                answerDetailsView.setVisibility(View.VISIBLE);
            }
            edtAnswer.setVisibility(View.GONE);
            tvMyAnswerContent.setText(question.getUserAnswer());
            addComments();
        } else {//没做完过题
            edtAnswer.setVisibility(View.VISIBLE);
        }
        // The completion flag (1 when done) is what updateNavButtons receives here, while the text
        // watcher passes maxProgress or 0.
        updateNavButtons(serialNumber, question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
    }

    private void initAnnexListener(String type) {
        if ("1".equals(type)) {//图片
            annexTypeImg.setOnClickListener(v -> showToast(question.getDetailStrBean().getAdjunct(), activity));
        } else if ("3".equals(type)) {//视频
            // Any state change of the video player pauses the shared audio player, so audio and
            // video do not play together.
            annexTypeVideo.setOnJzPlayStateListener(playState -> {
                //视频状态变化时暂停音频
                stopPlayback(true);
            });
        }
    }

    private void addComments() {
        if (question.getCommentList() != null && question.getCommentList().size() > 0) {
            // An extra leading entry built from "99" is added before the comments, and only when
            // there is at least one comment.
            commentList.add(new CommentListBean("99"));
            commentList.addAll(question.getCommentList());
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 提交答案
     */
    private void submitAnswer() {
        // Unlike the text watcher, this check does not trim the text, so whitespace-only input
        // passes and is submitted.
        if (TextUtils.isEmpty(edtAnswer.getText().toString())) {
            showMessage("请输入答案");
            return;
        }
        // The answer bean carries the question id, the three ids from the arguments, optionType
        // and the raw text. showSubmitSuccess is the view callback that applies the completed
        // state.
        presenter.submitHomework(new HomeWorkAnswerBean(question.getId(), goodsId,
                syllabusId, syllabusWorkId, optionType, edtAnswer.getText().toString()));
    }

    //音频播放暂停、提交及翻题
    @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_submit, R.id.btn_last_submit, R.id.btn_next_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.annex_vioce_ivbtn://播放按钮
                // A missing audio path shows an error. A null player makes the click do nothing.
                if (TextUtils.isEmpty(audioPath)) {
                    showMessage(getString(R.string.vioce_url_error));
                    return;
                }
                if (player == null) {
                    return;
                }
                // Jzvd videos are released before the audio starts or pauses.
                stopPlayback(false);
                // Only a click on this question's own audio while it is playing pauses it. Any
                // other case calls play, which also takes the shared player over from comment
                // audio.
                if (ObjectUtils.equals(player.getPlayingUrl(), audioPath)) {
                    if (player.isPlaying()) {
                        player.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                        return;
                    }
                }
                // The progress loop is not started here. It starts when the PLAYSTART event
                // reaches audioState and refreshPlayState.
                player.play(audioPath, true, null);
                annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                break;
            case R.id.btn_submit://提交答案按钮
                // The action depends only on the button's current label, so these literals must
                // match the text set on the button exactly.
                if (btnSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else if (btnSubmit.getText().equals("上一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(false));
                }
                break;
            case R.id.btn_last_submit://上一页
                EventBus.getDefault().post(new NextQuestionEvent(false));
                break;
            case R.id.btn_next_submit://下一页
                // The next button doubles as a submit button whenever its label reads "提交".
                if (btnNextSubmit.getText().equals("提交")) {//提交答案
                    submitAnswer();
                } else if (btnNextSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showTranscodedVideo(Object data) {

    }

    @Override
    public void showSubmitSuccess(Object data) {
        // The question is marked complete locally, so a rebuilt view shows the completed state
        // without reloading.
        question.setComplete(1);
        showMessage(getString(R.string.submit_success));
        KeyboardUtils.hideSoftInput(edtAnswer);
        // The typed text is copied into the completed-answer view before the edit box is hidden.
        tvMyAnswerContent.setText(edtAnswer.getText().toString());
        edtAnswer.setVisibility(View.GONE);
        if (optionType == 14) {
            answerDetailsView.setVisibility(View.VISIBLE);
        }

        updateNavButtons(serialNumber, question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        // After a successful submit the pager is asked to move to the next question. needSubscribe
        // then decides from the question number whether to also post SubscribeTeacherEvent.
        EventBus.getDefault().post(new NextQuestionEvent(true));
        if (StringUtils.needSubscribe(serialNumber)) {
            EventBus.getDefault().post( new SubscribeTeacherEvent());
        }
    }

    @Override
    public void onSuccess(Object data) {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing all pending messages ends the 500 ms polling loop, so it cannot touch views
        // after they are destroyed.
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        // The list is emptied and set to null, and the adapter releases its views. Any later use
        // of commentList in the click listener would therefore find null.
        if (commentList != null) {
            commentList.clear();
            commentList = null;
        }
        if (commentAdapter != null) {
            commentAdapter.clearViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent stateEvent) {
        // Only the visible fragment reacts to these events, so off-screen pages do not restart
        // polling or change their icons.
        if (!isUserVisible) {
            return;
        }
        switch (stateEvent.getCurrentState()) {
            case AudioStateEvent.PLAYSTART:
                refreshPlayState(true, false);
                break;
            case AudioStateEvent.PLAYPAUSE:
            case AudioStateEvent.PLAYERROR:
                refreshPlayState(false, false);
                break;
            case AudioStateEvent.PLAYFINISH:
                refreshPlayState(false, true);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent event) {
        // Download states are passed to the adapter as codes 1 (start), 2 (resume), 3 (stop), 4
        // (complete) and 5 (fail). Running updates only the percentage.
        switch (event.getDownState()) {
            case DownEvent.DOWN_STATE_START:
                commentAdapter.updateDownState(event.getTask().getKey(), event.getTask().getPercent(), 1);
                break;
            case DownEvent.DOWN_STATE_RESUME:
                commentAdapter.updateDownState(event.getTask().getKey(), event.getTask().getPercent(), 2);
                break;
            case DownEvent.DOWN_STATE_RUNNING:
                commentAdapter.updateProgress(event.getTask().getKey(), event.getTask().getPercent());
                break;
            case DownEvent.DOWN_STATE_STOP:
                commentAdapter.updateDownState(event.getTask().getKey(), event.getTask().getPercent(), 3);
                break;
            case DownEvent.DOWN_STATE_FAIL:
                commentAdapter.updateDownState(event.getTask().getKey(), event.getTask().getPercent(), 5);
                break;
            case DownEvent.DOWN_STATE_COMPLETE:
                // A completed download is always reported at 100 percent, whatever the task's own
                // percentage says.
                commentAdapter.updateDownState(event.getTask().getKey(), 100, 4);
                break;
            default:
                break;
        }
    }

    private void refreshPlayState(boolean isPlaying, boolean isComplete) {
        // Polling starts only when the player is playing this question's audio, so comment audio
        // never moves this seek bar. audioPath must be set for this comparison.
        if (isPlaying && audioPath.equals(player.getPlayingUrl())) {
            progressHandler.sendEmptyMessage(1);
        } else {
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            // On finish, the bar is filled to its maximum and the current time shows the full
            // duration, because polling has already stopped.
            if (isComplete) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
            }
        }
    }

    /**
     * true pauses the shared audio player and resets the play icon. false releases every Jzvd
     * video.
     */
    private void stopPlayback(boolean typeJzvd) {
        if (typeJzvd) {
            if (player != null) {
                player.pause();
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            }
        } else {
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void onSeekFinished(SeekBar seekBar) {
        if (player != null) {
            // If this audio is playing, seekTo receives true. Otherwise it receives false, and the
            // time label is updated by hand because no polling loop is running.
            if (player.getPlayingUrl().equals(audioPath) && player.isPlaying()) {
                Logger.logError("---拉进度-----true");
                player.seekTo(audioPath, seekBar.getProgress(), true);
            } else {
                Logger.logError("---拉进度-----false");
                player.seekTo(audioPath, seekBar.getProgress(), false);
                // A bar position of 30000 is shown as formatTime(30).
                annexCurrentTimeVioce.setText(StringUtils.formatTime(seekBar.getProgress() / 1000));
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isHint) {
        super.setUserVisibleHint(isHint);
        // The check reads the previous hint before it is overwritten, so playback is stopped when
        // a page that was visible gets a new hint, for example when the user swipes away.
        if (isUserVisible) {
            Jzvd.releaseAllVideos();
            player.pause();
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        // Stored after the cleanup so that audioState filters events by the new visibility from
        // now on.
        isUserVisible = isHint;
        Logger.logInfo("---Hint=" + isUserVisible + "-----" + simpleName);
    }
}
