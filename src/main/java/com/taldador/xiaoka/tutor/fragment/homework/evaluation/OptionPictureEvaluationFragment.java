/*
 * Shows one picture-option choice question in a homework evaluation flow: the student picks
 * options in a two-column grid and submits them, then the result, correct answer, analysis and
 * teacher comments appear. initParams reads the arguments written by newInstance. initData builds
 * the comment and option lists, and bindQuestionDetail fills them from the question bean, along
 * with an optional image, audio or video attachment. Audio goes through the inherited player, and
 * a Handler loop on message 1 refreshes the seek bar every 500 ms. EventBus AudioStateEvent and
 * DownEvent events drive the audio controls and the comment download indicators, submission goes
 * through the presenter, and the navigation buttons act on their current caption text.
 */
package com.taldador.xiaoka.tutor.fragment.homework.evaluation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.tutor.adapter.answer.OptionPictureAdapter;
import com.taldador.xiaoka.tutor.customview.RecylerViewGridSpace;
import com.taldador.xiaoka.tutor.customview.video.AGVideo;
import com.taldador.xiaoka.tutor.entity.event.AudioStateEvent;
import com.taldador.xiaoka.tutor.entity.event.DownEvent;
import com.taldador.xiaoka.tutor.entity.event.NextQuestionEvent;
import com.taldador.xiaoka.tutor.entity.event.SubscribeTeacherEvent;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CommentListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseOptionListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.tutor.entity.homework.evaluation.HomeWorkAnswerBean;

import app.common.AnswerListUtils;
import app.common.ImageLoader;
import app.common.Logger;
import app.tutor.presenter.AnswerUploadPresenter;
import app.user.profile.view.AnswerUploadView;
import app.tutor.util.StringUtils;
import app.common.lang.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bound views come from the layout named in getLayoutId. The question bean, ids, optionType and
 * serialNumber are read from the arguments in initParams. The comment and option lists are created
 * in initData.
 */
public class OptionPictureEvaluationFragment extends BaseEvaluationFragment<AnswerUploadPresenter> implements AnswerUploadView {
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;

    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;

    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;

    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;

    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;

    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;

    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;

    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;

    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;

    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;

    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;

    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Not injected like the other views. initParams looks it up inside the root view and hides it,
     * and it is shown only once the question is complete, either on load or after a successful
     * submit.
     */
    public View answerDetailsView;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;

    @BindView(R.id.tv_answer_analysis)
    public TextView tvAnswerAnalysis;

    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;

    /**
     * Polls the player while message 1 is queued. Each pass sets the seek bar range and position
     * from the player in milliseconds and requeues itself after 500 ms, so the loop runs until
     * something removes message 1. Time labels get whole seconds: a position of 61500 ms is passed
     * to formatTime as 61.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (player != null) {
                    seekProgressVioce.setMax(player.getDuration());
                    seekProgressVioce.setProgress(player.getCurrentPosition());
                    handler.sendEmptyMessageDelayed(1, 500);
                    annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getCurrentPosition() / 1000));
                    annexTotalTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
                }
            }
        }
    };

    @BindView(R.id.btn_submit)
    public Button btnSubmit;

    @BindView(R.id.btn_last_submit)
    public Button btnLastSubmit;

    @BindView(R.id.btn_next_submit)
    public Button btnNextSubmit;

    @BindView(R.id.liner_bot)
    public LinearLayout linerBot;

    @BindView(R.id.tv_answer)
    public TextView tvAnswer;

    /**
     * Question bean taken from the arguments. Its detail bean supplies the title, attachment,
     * options, answer and analysis, and its complete flag decides whether results are shown.
     */
    public CourseQuestionListBean question;
    public String goodsId;
    public String syllabusId;
    /**
     * Question type code compared against QuestionConstants: 5 labels the question single choice
     * and 6 multiple choice. It is also handed to the option adapter and sent with the answer.
     */
    public int optionType;
    public String serialNumber;
    public CommentAdapter commentAdapter;
    public List<CommentListBean> comments;
    /**
     * Last visibility hint stored by setUserVisibleHint; audioState ignores every event while it
     * is false.
     */
    public boolean isVisibleToUser;
    public OptionPictureAdapter optionAdapter;
    public List<CourseOptionListBean> options;
    /**
     * Uuids of the options currently marked selected, rebuilt by collectSelectedAnswers; null
     * until the first selection or submit.
     */
    public List<String> selectedUuids;
    public String syllabusWorkId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_que_evaluation_option;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        // All values are read only when arguments are present. Without them, question and the ids
        // stay null and bindQuestionDetail skips its work.
        super.initParams(savedInstanceState);
        registerEventBus();
        answerDetailsView = rootView.findViewById(R.id.include_answers_details);
        answerDetailsView.setVisibility(View.GONE);
        if (getArguments() != null) {
            question = (CourseQuestionListBean) getArguments().getSerializable("bean");
            goodsId = getArguments().getString("goodsId");
            syllabusId = getArguments().getString("syllabusId");
            syllabusWorkId = question.getSyllabusWorkId();
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }

    @Override
    public AnswerUploadPresenter createPresenter() {
        return new AnswerUploadPresenter(this);
    }

    @Override
    public void showTranscodedVideo(Object o) {
    }

    /**
     * Handles a successful submit. The student's current picks go to the adapter as its wrong
     * uuids and results are switched on. The question is marked complete, so updateNavButtons
     * receives 1. A NextQuestionEvent(true) is then posted, followed by a SubscribeTeacherEvent
     * when shouldSubscribe accepts this serial number.
     */
    @Override
    public void showSubmitSuccess(Object o) {
        showMessage(getString(R.string.submit_success));
        optionAdapter.setWrongUuids(selectedUuids);
        optionAdapter.setShowResult(true);
        optionAdapter.notifyDataSetChanged();
        question.setComplete(1);
        answerDetailsView.setVisibility(View.VISIBLE);
        updateNavButtons(serialNumber,question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);

        EventBus.getDefault().post(new NextQuestionEvent(true));
        if (StringUtils.shouldSubscribe(serialNumber)) {
            EventBus.getDefault().post(new SubscribeTeacherEvent());
        }
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void initData() {
        // Any optionType other than 5 or 6 leaves the type label as the layout set it.
        tvSerialNumber.setText(serialNumber);
        if (optionType == QuestionConstants.TYPE_SINGLE_CHOICE) {
            tvAnswerType.setText("单选题");
        } else if (optionType == QuestionConstants.TYPE_MULTIPLE_CHOICE) {
            tvAnswerType.setText("多选题");
        }

        // Order matters: both lists and their adapters must exist before bindQuestionDetail adds
        // options, answers and comments through them.
        setupCommentList();
        setupOptionList();
        bindQuestionDetail();
        commentAdapter.setDownloadManage(downloadManager);
    }

    private void setupCommentList() {
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        // Each click is first checked against the comment list size. Type "3" stops the progress
        // loop, releases all Jzvd videos and resets the attachment play icon. Type "4" pauses the
        // audio player and resets the icon. Other types stop nothing. playCommentContent then runs
        // for every in-range click.
        commentAdapter.setClickListener(new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onFileClick(LottieAnimationView lottieview, int position, String adjuncType) {
                if (position < comments.size()) {
                    if (adjuncType.equals("3")) {
                        handler.removeMessages(1);
                        pauseMedia(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else if (adjuncType.equals("4")) {
                        pauseMedia(true);
                    }
                    playCommentContent(comments, lottieview, position, adjuncType);
                }
            }
        });
    }

    private void setupOptionList() {
        options = new ArrayList<>();
        optionAdapter = new OptionPictureAdapter(activity, options, optionType);
        recyclerView.setNestedScrollingEnabled(false);
        // Options show in a two-column grid with 10 dp spacing. Nested scrolling is off so the
        // outer NestedScrollView handles scrolling for the whole page.
        recyclerView.addItemDecoration(new RecylerViewGridSpace(2, SizeUtils.dp2px(10.0F), false));
        //创建并设置Adapter
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(optionAdapter);
        optionAdapter.setListener(new OptionPictureAdapter.OptionSelectListener() {
            @Override
            public void onImageClick(int position) {
                // Taps beyond the option list are ignored; otherwise the option's attachment is
                // passed to showToast.
                if (position < options.size()) {
                    showToast(options.get(position).getAdjunct(), activity);
                }
            }

            @Override
            public void onItemSelected(int position) {
                collectSelectedAnswers();
                if (selectedUuids.size() < 1) {
                    updateNavButtons(serialNumber,0, btnSubmit, btnLastSubmit, btnNextSubmit);
                } else {
                    updateNavButtons(serialNumber,maxProgress, btnSubmit, btnLastSubmit, btnNextSubmit);
                }
            }
        });
    }

    /**
     * Strings are stored with putSerializable but read back with getString in initParams. That
     * works because a String is Serializable and the bundle returns the stored object when it is a
     * String. The key names here must match those read in initParams.
     */
    public static OptionPictureEvaluationFragment newInstance(String serial_number, String goodsId, String syllabusId,
                                                              int optionType, CourseQuestionListBean bean) {
        OptionPictureEvaluationFragment fragment = new OptionPictureEvaluationFragment();
        Bundle b = new Bundle();
        b.putSerializable("serialNumber",serial_number);
        b.putSerializable("goodsId", goodsId);
        b.putSerializable("syllabusId", syllabusId);
        b.putInt("optionType", optionType);
        b.putSerializable("bean", bean);
        fragment.setArguments(b);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        if (isVisibleToUser) {
            switch (event.getCurrentState()) {
                case AudioStateEvent.PLAYPAUSE:
                case AudioStateEvent.PLAYERROR:
                    updateAudioState(false, false);
                    break;
                case AudioStateEvent.PLAYSTART:
                    updateAudioState(true, false);
                    break;
                case AudioStateEvent.PLAYFINISH:
                    updateAudioState(false,true);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent event) {
        switch (event.getDownState()) {
            case DownEvent.DOWN_STATE_START:
                commentAdapter.updateDownState(event.getTask().getKey(),
                        event.getTask().getPercent(), 2);
                break;
            case DownEvent.DOWN_STATE_RESUME:
                commentAdapter.updateDownState(event.getTask().getKey(),
                        event.getTask().getPercent(), 2);
                break;
            case DownEvent.DOWN_STATE_RUNNING:
                Logger.logDebugTagged("u", "---填空下载DOWN_STATE_RUNNING=");
                commentAdapter.updateProgress(event.getTask().getKey(),
                        event.getTask().getPercent());
                break;
            case DownEvent.DOWN_STATE_STOP:
                commentAdapter.updateDownState(event.getTask().getKey(),
                        event.getTask().getPercent(), 3);
                break;
            case DownEvent.DOWN_STATE_COMPLETE:
                commentAdapter.updateDownState(event.getTask().getKey(),
                        100, 4);
                Logger.logDebugTagged("u", "---填空下载完成=");
                break;
            case DownEvent.DOWN_STATE_FAIL:
                commentAdapter.updateDownState(event.getTask().getKey(),
                        event.getTask().getPercent(), 5);
                break;
        }
    }

    /**
     * Does nothing when the question or its detail bean is missing. The attachment area is shown
     * only for a non-empty adjunct URL, and the type string picks one of three views. An unmatched
     * type leaves the container visible but empty.
     */
    private void bindQuestionDetail() {
        if (question != null && question.getDetailStrBean() != null) {
            CourseQuestionDetailStrBean detailStrBean = question.getDetailStrBean();
            tvAnswerTitle.setText(detailStrBean.getTitle());
            String adjunctUrl = detailStrBean.getAdjunct();
            if (!TextUtils.isEmpty(adjunctUrl)) {
                linerAnnex.setVisibility(View.VISIBLE);
                String mType = detailStrBean.getAdjunctType();
                if (mType.equals(QuestionConstants.ADJUNCT_IMAGE)) {
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(activity, adjunctUrl, annexTypeImg);
                    setupAnnex(QuestionConstants.ADJUNCT_IMAGE);
                } else if (mType.equals(QuestionConstants.ADJUNCT_VIOCE)) {
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(StringUtils.formatDuration(detailStrBean.getDuration()));
                    // The duration string is read as seconds while the seek bar works in
                    // milliseconds, so "12.5" gives a maximum of 12500. Only audioPath is set
                    // here; playback starts from the play button.
                    double value1 = Double.parseDouble(detailStrBean.getDuration()) * 1000;
                    seekProgressVioce.setMax((int) value1);
                    audioPath = adjunctUrl;
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (mType.equals(QuestionConstants.ADJUNCT_VIDEO)) {
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(adjunctUrl, "");
                    ImageLoader.loadVideoCover(activity, adjunctUrl, annexTypeVideo.posterImageView);
                    setupAnnex(QuestionConstants.ADJUNCT_VIDEO);
                }
            }

            if (detailStrBean.getOptionList() != null && detailStrBean.getOptionList().size() > 0) {
                // Options are added only when the list is non-empty. An empty or missing list
                // leaves the grid empty.
                options.addAll(detailStrBean.getOptionList());
            }

            // rightUuids stays null when the answer is missing or is not a List, and formatAnswer
            // then receives null. Otherwise the list's string form is split back into uuids and
            // given to the adapter.
            List<String> rightUuids = null;
            if (detailStrBean.getAnswer() != null && detailStrBean.getAnswer() instanceof List) {
                rightUuids = AnswerListUtils.splitAnswers(String.valueOf(detailStrBean.getAnswer()));
                optionAdapter.setRightUuids(rightUuids);
            }
            tvAnswer.setText("正确答案: " + StringUtils.formatAnswer(rightUuids, detailStrBean.getOptionList()));
            tvAnswerAnalysis.setText(StringUtils.formatParsing(detailStrBean.getParsing()));

            // For a question already answered, the saved user answer is split into uuids and given
            // to the adapter as wrong uuids, the same as after a fresh submit. If splitting yields
            // null or nothing, the raw answer string becomes the only entry, so an answer that
            // does not split still reaches the adapter as one item.
            if (question.getComplete() == 1) {
                optionAdapter.setShowResult(true);
                answerDetailsView.setVisibility(View.VISIBLE);
                List<String> selecteds = AnswerListUtils.splitAnswers(question.getUserAnswer());
                if (selecteds == null||selecteds.size()<1) {
                    selecteds = new ArrayList<>();
                    selecteds.add(question.getUserAnswer());
                }
                optionAdapter.setWrongUuids(selecteds);
                appendComments();
            } else {
                optionAdapter.setShowResult(false);
            }
            updateNavButtons(serialNumber,question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        }
    }

    /**
     * Restarts the progress loop only when playing and the player's current URL is this question's
     * audio, so other audio playing does not move this seek bar. Every other case stops the loop
     * and shows the play icon. On finish, the bar jumps to its maximum and the current time shows
     * the player's full duration in seconds.
     */
    private void updateAudioState(boolean isPlaying, boolean isRestartSeek) {
        if (isPlaying && audioPath.equals(player.getUrl())) {
            handler.sendEmptyMessage(1);
        } else {
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (isRestartSeek) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
            }
        }
    }

    /**
     * Image taps pass the attachment URL to showToast. For video, every state change of the Jzvd
     * player pauses the audio player and resets its icon, which keeps audio and video from playing
     * at once.
     */
    private void setupAnnex(String type) {
        if (QuestionConstants.ADJUNCT_IMAGE.equals(type)) {
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showToast(question.getDetailStrBean().getAdjunct(), activity);
                }
            });
        } else if (QuestionConstants.ADJUNCT_VIDEO.equals(type)) {
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.OnPlayStateListener() {
                @Override
                public void onStateChanged(int state) {
                    pauseMedia(true);
                }
            });
        }
    }

    @OnClick({R.id.btn_submit, R.id.btn_last_submit, R.id.btn_next_submit, R.id.annex_vioce_ivbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.annex_vioce_ivbtn:
                if (TextUtils.isEmpty(audioPath)) {
                    showMessage(getString(R.string.vioce_url_error));
                    return;
                }
                if (player != null) {
                    pauseMedia(false);
                    if (ObjectUtils.equals(player.getUrl(), audioPath) && player.isPlaying()) {
                        player.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        player.play(audioPath, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
            case R.id.btn_submit:
                // The submit and next buttons act on their current caption, so these literals must
                // match exactly what updateNavButtons writes. A caption that matches none does
                // nothing, while the last button always posts a backward NextQuestionEvent.
                if (btnSubmit.getText().equals("提交")) {
                    submitAnswer();
                }else if (btnSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }else if (btnSubmit.getText().equals("上一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(false));
                }
                break;
            case R.id.btn_last_submit:
                EventBus.getDefault().post(new NextQuestionEvent(false));
                break;
            case R.id.btn_next_submit:
                if (btnNextSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnNextSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Removing all handler messages ends the 500 ms polling loop, which otherwise keeps
        // requeueing and writing to views after they are gone. The lists are then cleared and
        // dropped, and the comment adapter clears its views.
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (comments != null) {
            comments.clear();
            comments = null;
        }
        if (selectedUuids != null) {
            selectedUuids.clear();
            selectedUuids = null;
        }
        if (options != null) {
            options.clear();
            options = null;
        }
        if (commentAdapter != null) {
            commentAdapter.clearViews();
        }
    }

    @Override
    public void onSeekFinished(SeekBar seekBar) {
        if (player != null) {
            if (player.getUrl().equals(audioPath) && player.isPlaying()) {
                Logger.logError("---拉进度-----true");
                player.seekTo(audioPath, seekBar.getProgress(), true);
            } else {
                Logger.logError("---拉进度-----false");
                player.seekTo(audioPath, seekBar.getProgress(), false);
                annexCurrentTimeVioce.setText(StringUtils.formatTime(seekBar.getProgress() / 1000));
            }
        }
    }

    /**
     * With no option picked, only a hint is shown and nothing is sent. Otherwise the uuids, in
     * option order, are joined into one string and sent with the question id, goods, syllabus and
     * syllabus work ids and the type. showSubmitSuccess handles the success case.
     */
    private void submitAnswer() {
        collectSelectedAnswers();
        if (selectedUuids.size() < 1) {
            showMessage(getString(R.string.option_answer_tips));
            return;
        }
        String result = AnswerListUtils.joinAnswers(selectedUuids);
        HomeWorkAnswerBean postAnswerBean = new HomeWorkAnswerBean(question.getId(),
                goodsId, syllabusId, syllabusWorkId,
                optionType, result);
        presenter.submitHomework(postAnswerBean);
    }

    private void collectSelectedAnswers() {
        if (selectedUuids == null) {
            selectedUuids = new ArrayList<>();
        }
        // The same list instance is reused and refilled from each option's isSelect flag, in
        // option order. After showSubmitSuccess hands this list to the adapter as wrong uuids, a
        // later call here changes what the adapter holds too.
        selectedUuids.clear();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isSelect()) {
                selectedUuids.add(options.get(i).getUuid());
            }
        }
    }

    /**
     * Adds nothing when there are no comments. Otherwise a CommentListBean built from "99" goes
     * first, ahead of the question's comments, and the adapter is refreshed. It appends on each
     * call and is called only from bindQuestionDetail.
     */
    private void appendComments() {
        if (question.getCommentList() != null && question.getCommentList().size() > 0) {
            comments.add(new CommentListBean("99"));
            comments.addAll(question.getCommentList());
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * true pauses the audio player and resets its icon; false releases all Jzvd videos and leaves
     * audio untouched.
     */
    private void pauseMedia(boolean pauseAudio){
        if (pauseAudio){
            player.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }else {
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The stored flag is read before it is replaced. Media is stopped whenever the page was
        // visible when a new hint arrives, whether the page is being hidden or the hint repeats
        // true: videos are released, audio paused, the polling loop stopped and the play icon
        // restored.
        if (this.isVisibleToUser){
            Jzvd.releaseAllVideos();
            player.pause();
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        this.isVisibleToUser = isVisibleToUser;
        Logger.logInfo("---Hint=" + isVisibleToUser + "-----" + simpleName);
    }

    /**
     * Codes compared with the detail bean's adjunct type string and with the optionType argument.
     */
    private static class QuestionConstants {
        /***
         * 附件类型 1 图片 2 语音 3 视频
         */
        public static final String ADJUNCT_IMAGE = "1";
        public static final String ADJUNCT_VIOCE = "2";
        public static final String ADJUNCT_VIDEO = "3";

        /***
         * 题目类型
         * 5 单选题， 6 多选题
         */
        public static final int TYPE_SINGLE_CHOICE = 5;
        public static final int TYPE_MULTIPLE_CHOICE = 6;
    }
}
