/*
 * Shows one single- or multiple-choice homework question with an optional image, audio or video
 * attachment, its options, the correct answer with analysis, and teacher comments. Arguments are
 * read in initParams; initData then builds the comment and option lists before binding the
 * question, because binding fills those lists and adapters. Option taps collect the selected
 * option uuids and refresh the navigation buttons, and a submit sends them through the presenter.
 * A successful submit reveals the answers and posts a NextQuestionEvent. Audio progress comes from
 * a 500 ms handler loop driven by AudioStateEvent broadcasts, which are ignored while the page is
 * not visible.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.tutor.adapter.answer.OptionTextAdapter;
import com.taldador.xiaoka.tutor.customview.RecyclerViewDivider;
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

public class OptionTextEvaluationFragment extends BaseEvaluationFragment<AnswerUploadPresenter> implements AnswerUploadView {

    /**
     * Last value passed to setUserVisibleHint; gates audio events and decides whether media must
     * be stopped when visibility changes.
     */
    public boolean userVisible;
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;
    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;
    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_answer_analysis)
    public TextView tvAnswerAnalysis;
    @BindView(R.id.tv_answer)
    public TextView tvAnswer;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.btn_last_submit)
    public Button btnLastSubmit;
    @BindView(R.id.btn_next_submit)
    public Button btnNextSubmit;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.liner_bot)
    public LinearLayout linerBot;
    public View answerDetailsView;

    public String serialNumber;
    public String goodsId;
    public String syllabusId;
    public String syllabusWorkId;
    /**
     * 5 labels the question as single choice and 6 as multiple choice in initData; it is also
     * passed to the option adapter and sent with the answer.
     */
    public int optionType;

    public CourseQuestionListBean question;
    public OptionTextAdapter optionAdapter;
    public CommentAdapter commentAdapter;
    public List<CommentListBean> comments;
    /**
     * Uuids of the currently selected options, rebuilt from options by collectSelectedOptions;
     * null until that first runs and again after onDestroyView.
     */
    public List<String> selectedOptions;
    public List<CourseOptionListBean> options;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is a self-repeating tick: each run re-posts itself 500 ms later, so the
            // seek bar and time labels keep refreshing until removeMessages(1) or onDestroyView
            // cancels it.
            if (msg.what == 1 && player != null) {
                // 设置进度条的最大进度为音频的总时长
                seekProgressVioce.setMax(player.getDuration());

                // 设置进度条的进度，通过延时消息周期性地刷新（这里是500毫秒）
                seekProgressVioce.setProgress(player.getCurrentPosition());
                // 500毫秒后再次发送消息到此handler，持续刷新进度
                sendEmptyMessageDelayed(1, 500);

                // Player positions are in milliseconds and are divided to whole seconds before
                // formatting, e.g. 65400 ms becomes 65.
                annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getCurrentPosition() / 1000));
                annexTotalTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
            }
        }
    };

    /**
     * A playing state only starts the tick loop when the player's current URL is this page's
     * audio, so another page's audio never moves this seek bar; any other state stops the loop and
     * resets the play icon.
     */
    private void updateAudioState(boolean isPlaying, boolean seek) {
        if (isPlaying && audioPath.equals(player.getCurrentUrl())) {
            handler.sendEmptyMessage(1);
        } else {
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            // Only the finish event passes seek=true, which pins the bar to its maximum and shows
            // the total time instead of leaving it at the last tick.
            if (seek) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
            }
        }
    }

    /**
     * Type "1" makes the image clickable to show the attachment URL; type "3" makes any video
     * state change pause the audio player so audio and video never overlap. Other types get no
     * listener.
     */
    private void bindAnnexType(String annexType) {
        if ("1".equals(annexType)) {
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showToast(question.getDetailStrBean().getAdjunct(), activity);
                }
            });
        } else if ("3".equals(annexType)) {
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.OnPlayStateListener() {
                @Override
                public void onStateChanged(int state) {
                    stopMediaPlayback(true);
                }
            });
        }
    }

    private void initCommentList() {
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        commentAdapter.setClickListener(new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onFileClick(LottieAnimationView view, int position, String annexType) {
                // The guard ignores clicks on positions beyond the current comment list.
                if (position < comments.size()) {
                    // A video comment stops the audio tick loop, releases any playing video and
                    // resets the attachment's play icon; a "4" comment pauses the audio player.
                    // Either way the comment's content is then played.
                    if (annexType.equals("3")) {
                        handler.removeMessages(1);
                        stopMediaPlayback(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else if (annexType.equals("4")) {
                        stopMediaPlayback(true);
                    }
                    playCommentContent(comments, view, position, annexType);
                }
            }
        });
    }

    private void initOptionList() {
        options = new ArrayList<>();
        optionAdapter = new OptionTextAdapter(activity, options, optionType);
        recyclerView.setNestedScrollingEnabled(false);
        // The divider is transparent and 12 dp thick, so it only adds spacing between option rows.
        recyclerView.addItemDecoration(new RecyclerViewDivider(activity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(12.0F), getResources().getColor(R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(optionAdapter);
        optionAdapter.setListener(new OptionTextAdapter.OnOptionClickListener() {
            @Override
            public void onItemClick(int selectedCount) {
                collectSelectedOptions();
                if (selectedOptions.size() < 1) {
                    updateNavButtons(serialNumber, 0, btnSubmit, btnLastSubmit, btnNextSubmit);
                } else {
                    updateNavButtons(serialNumber, maxProgress, btnSubmit, btnLastSubmit, btnNextSubmit);
                }
            }
        });
    }

    /**
     * Strings are stored with putSerializable but read back with getString in initParams, which
     * works because the stored values are String objects; the question type is stored under
     * "optionType" and the question under "bean".
     */
    public static OptionTextEvaluationFragment newInstance(String serialNumber, String goodsId, String syllabusId, int questionType, CourseQuestionListBean question) {
        OptionTextEvaluationFragment fragment = new OptionTextEvaluationFragment();
        Bundle args = new Bundle();
        args.putSerializable("serialNumber", serialNumber);
        args.putSerializable("goodsId", goodsId);
        args.putSerializable("syllabusId", syllabusId);
        args.putInt("optionType", questionType);
        args.putSerializable("bean", question);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds the list in option order from each bean's select flag, e.g. options A (selected),
     * B, C (selected) give [uuidA, uuidC]; an empty result means no selection.
     */
    private void collectSelectedOptions() {
        if (selectedOptions == null) {
            selectedOptions = new ArrayList<>();
        }
        selectedOptions.clear();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isSelect()) {
                selectedOptions.add(options.get(i).getUuid());
            }
        }
    }

    /**
     * A leading entry built with "99" is placed ahead of the real comments; nothing is added when
     * the question has no comments. Entries are appended, so a second call would duplicate them.
     */
    private void showComments() {
        if (question.getCommentList() != null && question.getCommentList().size() > 0) {
            comments.add(new CommentListBean("99"));
            comments.addAll(question.getCommentList());
            commentAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindQuestionDetail() {
        // Without detail the method returns before updateNavButtons, so the buttons keep their
        // layout state.
        if (question == null || question.getDetailStrBean() == null) {
            return;
        }
        CourseQuestionDetailStrBean detail = question.getDetailStrBean();
        tvAnswerTitle.setText(detail.getTitle());

        String annexUrl = detail.getAdjunct();
        if (!TextUtils.isEmpty(annexUrl)) {
            linerAnnex.setVisibility(View.VISIBLE);
            String annexType = detail.getAdjunctType();
            if (annexType.equals("1")) {
                annexTypeImg.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(activity, annexUrl, annexTypeImg);
                bindAnnexType("1");
            } else if (annexType.equals("2")) {
                relAnnexTypeVioce.setVisibility(View.VISIBLE);
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                annexCurrentTimeVioce.setText("00:00");
                annexTotalTimeVioce.setText(StringUtils.formatDuration(detail.getDuration()));

                // The duration string is read as seconds and converted to milliseconds for the
                // seek bar, e.g. "12.5" gives a max of 12500, so the bar can be dragged before
                // playback starts.
                int durationMs = (int) (Double.parseDouble(detail.getDuration()) * 1000);
                seekProgressVioce.setMax(durationMs);
                // Setting audioPath here is what enables the play button and lets audio events and
                // seeks match this page.
                audioPath = annexUrl;
                seekProgressVioce.setOnSeekBarChangeListener(this);
            } else if (annexType.equals("3")) {
                annexVideoCardView.setVisibility(View.VISIBLE);
                annexTypeVideo.setUp(annexUrl, "");
                ImageLoader.loadThumbnail(activity, annexUrl, annexTypeVideo.posterImageView);
                bindAnnexType("3");
            }
        }

        if (detail.getOptionList() != null && detail.getOptionList().size() > 0) {
            options.addAll(detail.getOptionList());
        }

        List<String> rights = null;
        // The correct answer is only parsed when the bean holds a List; it is turned into text
        // with String.valueOf and parsed back into uuids. Otherwise rights stays null and is still
        // passed to formatCorrectAnswer.
        if (detail.getAnswer() != null && detail.getAnswer() instanceof List) {
            String rawAnswer = String.valueOf(detail.getAnswer());
            rights = AnswerListUtils.parseAnswerList(rawAnswer);
            optionAdapter.setRightUuids(rights);
        }
        tvAnswer.setText("正确答案: " + StringUtils.formatCorrectAnswer(rights, detail.getOptionList()));
        tvAnswerAnalysis.setText(StringUtils.formatParsing(detail.getParsing()));

        // A completed question shows answers at once: the stored user answer is parsed into uuids,
        // and when parsing gives nothing the raw answer string is used as the single entry marked
        // on the adapter.
        if (question.getComplete() == 1) {
            optionAdapter.setShowAnswer(true);
            answerDetailsView.setVisibility(View.VISIBLE);
            List<String> wrongAnswers = AnswerListUtils.parseAnswerList(question.getUserAnswer());
            if (wrongAnswers == null || wrongAnswers.size() < 1) {
                wrongAnswers = new ArrayList<>();
                wrongAnswers.add(question.getUserAnswer());
            }
            optionAdapter.setErrorUuids(wrongAnswers);
            showComments();
        } else {
            optionAdapter.setShowAnswer(false);
        }
        // The complete flag (0 or 1 here) selects which navigation buttons and labels appear.
        updateNavButtons(serialNumber, question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
    }

    private void stopMediaPlayback(boolean isAudio) {
        if (isAudio) {
            player.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.releaseAllVideos();
        }
    }

    /**
     * Refuses to submit with no option selected; otherwise the uuids are joined into one answer
     * string and sent with the question, goods, syllabus and work ids. The outcome arrives in
     * showSubmitSuccess.
     */
    private void submitAnswer() {
        collectSelectedOptions();
        if (selectedOptions.size() < 1) {
            showMessage(getString(R.string.option_answer_tips));
            return;
        }
        String formatted = AnswerListUtils.joinAnswers(selectedOptions);
        HomeWorkAnswerBean params = new HomeWorkAnswerBean(question.getId(), goodsId, syllabusId, syllabusWorkId, optionType, formatted);
        presenter.submitHomework(params);
    }

    @Override
    public AnswerUploadPresenter createPresenter() {
        return new AnswerUploadPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_que_evaluation_option;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent audioStateEvent) {
        // Every registered page receives these broadcasts, so only the visible page reacts. Pause
        // and error are handled alike; finish also moves the bar to its end.
        if (userVisible) {
            switch (audioStateEvent.getCurrentState()) {
                case AudioStateEvent.PLAYSTART:
                    updateAudioState(true, false);
                    break;
                case AudioStateEvent.PLAYPAUSE:
                case AudioStateEvent.PLAYERROR:
                    updateAudioState(false, false);
                    break;
                case AudioStateEvent.PLAYFINISH:
                    updateAudioState(false, true);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent downEvent) {
        // Download events update the matching comment row by task key and are not gated by
        // visibility. Start and resume share one state code, and completion forces the percent to
        // 100 whatever the task reports.
        switch (downEvent.getDownState()) {
            case DownEvent.DOWN_STATE_START:
            case DownEvent.DOWN_STATE_RESUME:
                commentAdapter.updateDownState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 2);
                break;
            case DownEvent.DOWN_STATE_RUNNING:
                Logger.logErrorTagged("u", "---填空下载DOWN_STATE_RUNNING=");
                commentAdapter.updateProgress(downEvent.getTask().getKey(), downEvent.getTask().getPercent());
                break;
            case DownEvent.DOWN_STATE_STOP:
                commentAdapter.updateDownState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 3);
                break;
            case DownEvent.DOWN_STATE_FAIL:
                commentAdapter.updateDownState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 5);
                break;
            case DownEvent.DOWN_STATE_COMPLETE:
                commentAdapter.updateDownState(downEvent.getTask().getKey(), 100, 4);
                Logger.logErrorTagged("u", "---填空下载完成=");
                break;
            default:
                break;
        }
    }

    @Override
    public void showTranscodedVideo(Object response) {

    }

    @Override
    public void showSubmitSuccess(Object data) {
        showMessage(getString(R.string.submit_success));
        // The user's selection is handed to the adapter as the marked answers before answers are
        // shown, the same way a completed question is shown on load.
        optionAdapter.setErrorUuids(selectedOptions);
        optionAdapter.setShowAnswer(true);
        optionAdapter.notifyDataSetChanged();

        // Marking the question complete locally lets the navigation buttons switch without
        // reloading; the NextQuestionEvent that follows asks to move forward.
        question.setComplete(1);
        answerDetailsView.setVisibility(View.VISIBLE);
        updateNavButtons(serialNumber, question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        EventBus.getDefault().post(new NextQuestionEvent(true));
        // A SubscribeTeacherEvent is also posted when the serial number qualifies according to
        // StringUtils.shouldSubscribe.
        if (StringUtils.shouldSubscribe(serialNumber)) {
            EventBus.getDefault().post(new SubscribeTeacherEvent());
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        registerEventBus();

        // The answer and analysis block stays hidden until the question is complete, either on
        // load or after a successful submit.
        answerDetailsView = rootView.findViewById(R.id.include_answers_details);
        answerDetailsView.setVisibility(View.GONE);
        if (getArguments() != null) {
            // Without arguments question stays null and bindQuestionDetail returns early;
            // syllabusWorkId comes from the question itself, not from the arguments.
            question = (CourseQuestionListBean) getArguments().getSerializable("bean");
            goodsId = getArguments().getString("goodsId");
            syllabusId = getArguments().getString("syllabusId");
            syllabusWorkId = question.getSyllabusWorkId();
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }

    @Override
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        // Only types 5 and 6 get a label; any other value leaves the type text as laid out.
        if (optionType == 5) {
            tvAnswerType.setText("单选题");
        } else if (optionType == 6) {
            tvAnswerType.setText("多选题");
        }
        // Order matters: both adapters must exist before bindQuestionDetail fills options and
        // comments.
        initCommentList();
        initOptionList();
        bindQuestionDetail();
        commentAdapter.setDownloadManage(downloadManager);
    }

    @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_last_submit, R.id.btn_next_submit, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            // The audio button first releases any playing video, then toggles: it pauses when this
            // page's audio is playing and otherwise starts it, switching the icon to match.
            case R.id.annex_vioce_ivbtn:
                if (TextUtils.isEmpty(audioPath)) {
                    showMessage(getString(R.string.vioce_url_error));
                    return;
                }
                if (player != null) {
                    stopMediaPlayback(false);
                    if (ObjectUtils.equals(player.getCurrentUrl(), audioPath) && player.isPlaying()) {
                        player.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        player.play(audioPath, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
            case R.id.btn_last_submit:
                EventBus.getDefault().post(new NextQuestionEvent(false));
                break;
            case R.id.btn_submit:
                // The action depends on the exact button label text, so changing the labels set
                // for these buttons changes what a click does.
                if (btnSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else if (btnSubmit.getText().equals("上一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(false));
                }
                break;
            case R.id.btn_next_submit:
                if (btnNextSubmit.getText().equals("提交")) {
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
    public void onDestroyView() {
        super.onDestroyView();
        // Removing all handler messages ends the 500 ms tick loop so it cannot touch views after
        // they are gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (comments != null) {
            comments.clear();
            comments = null;
        }
        if (selectedOptions != null) {
            selectedOptions.clear();
            selectedOptions = null;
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
            // While this audio is playing the seek continues playback; otherwise the position is
            // only stored and the time label is set here, because no tick loop is running, e.g.
            // progress 30000 shows 30 seconds.
            if (player.getCurrentUrl().equals(audioPath) && player.isPlaying()) {
                Logger.logError("---拉进度-----true");
                player.seekTo(audioPath, seekBar.getProgress(), true);
            } else {
                Logger.logError("---拉进度-----false");
                player.seekTo(audioPath, seekBar.getProgress(), false);
                annexCurrentTimeVioce.setText(StringUtils.formatTime(seekBar.getProgress() / 1000));
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The previous value is checked before it is overwritten, so media is stopped whenever a
        // page that was visible gets a new hint, including one that is still visible.
        if (userVisible) {
            Jzvd.releaseAllVideos();
            player.pause();
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        userVisible = isVisibleToUser;
        Logger.logInfo("---Hint=" + userVisible + "-----" + simpleName);
    }

    @Override
    public void onSuccess(Object response) {

    }
}
