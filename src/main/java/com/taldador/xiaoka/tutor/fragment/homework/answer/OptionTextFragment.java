/*
 * Shows one text-option question, labelled single choice for optionType 5 and multiple choice for
 * 6, together with an optional image, voice or video attachment, the correct answer, its analysis
 * and comments. initParams reads the newInstance arguments. initData then creates the comment and
 * option adapters before bindQuestionDetail fills them, so that order must stay. Selecting options
 * toggles the submit button, and submitting sends the selected option uuids through the presenter.
 * showSubmitSuccess then switches the screen to the answered state. Voice playback, its progress
 * polling, video release and download progress are coordinated through EventBus subscriptions,
 * click handlers and visibility changes.
 */
package com.taldador.xiaoka.tutor.fragment.homework.answer;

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
import com.taldador.xiaoka.tutor.entity.homework.anwser.CommentListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseOptionListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.SubmitAnswerBean;

import app.common.AnswerListUtils;
import app.common.ImageLoader;
import app.common.Logger;
import app.tutor.presenter.AnswerUploadPresenter;
import app.user.profile.view.AnswerUploadView;
import app.tutor.util.StringUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionTextFragment extends BaseQuestionFragment<AnswerUploadPresenter> implements AnswerUploadView {
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;
    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;
    @BindView(R.id.tv_answer)
    public TextView tvAnswer;
    @BindView(R.id.tv_answer_analysis)
    public TextView tvAnswerAnalysis;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;
    /**
     * The answer-details include, hidden until the question is complete, either on load or after a
     * successful submit.
     */
    public View answersDetailsView;
    public OptionTextAdapter optionAdapter;
    public CourseQuestionListBean question;
    public List<CourseOptionListBean> optionList;
    public String serialNumber;
    /**
     * 是否可见
     */
    public boolean userVisible;
    public List<CommentListBean> commentList;
    public CommentAdapter commentAdapter;
    /**
     * Uuids of the currently selected options, rebuilt from optionList on every
     * collectSelectedAnswers call.
     */
    public List<String> selectedAnswers;
    public String goodsId;
    public String levelId;
    /**
     * 5 and 6 select the single- and multiple-choice labels in initData; the value is also passed
     * to the option adapter and to the submitted answer.
     */
    public int optionType;

    /**
     * serialNumber and levelId are stored with putSerializable but read back with getString; this
     * works because each value is a String.
     */
    public static OptionTextFragment newInstance(String serialNumber, String goodsId, String levelId, int optionType, CourseQuestionListBean question) {
        OptionTextFragment fragment = new OptionTextFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serialNumber", serialNumber);
        bundle.putString("goodsId", goodsId);
        bundle.putSerializable("levelId", levelId);
        bundle.putInt("optionType", optionType);
        bundle.putSerializable("bean", question);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A self-reposting poll: message 1 refreshes the seek bar and time labels, then schedules
     * itself again 500 ms later. It stops only when message 1 is removed, through
     * updateAudioPlayback, a comment click, setUserVisibleHint or onDestroyView.
     */
    @SuppressLint("HandlerLeak")
    public Handler playbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (player != null) {
                    seekProgressVioce.setMax(player.getDuration());
                    seekProgressVioce.setProgress(player.getCurrentPosition());
                    sendEmptyMessageDelayed(1, 500);
                    // Positions are in milliseconds and are divided to whole seconds for the
                    // label; for example, 65400 ms becomes 65 before formatting.
                    annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getCurrentPosition() / 1000));
                    annexTotalTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
                }
            }
        }
    };

    /**
     * Walks optionList in display order, so selecting options B and C of A, B, C yields [uuidB,
     * uuidC]. optionList must already exist, so this works only between initOptionList and
     * onDestroyView.
     */
    private void collectSelectedAnswers() {
        if (selectedAnswers == null) {
            selectedAnswers = new ArrayList<>();
        }
        selectedAnswers.clear();
        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i).isSelect()) {
                selectedAnswers.add(optionList.get(i).getUuid());
            }
        }
    }

    /**
     * When at least one comment exists, a CommentListBean("99") entry is added to the adapter data
     * before the real comments; with no comments the list stays empty.
     */
    private void showComments() {
        if (question.getCommentList() != null && question.getCommentList().size() > 0) {
            commentList.add(new CommentListBean("99"));
            commentList.addAll(question.getCommentList());
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_option;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // Registering here lets audioState and downFileState receive events from the moment the
        // views are set up.
        registerEventBus();
        answersDetailsView = rootView.findViewById(R.id.include_answers_details);
        answersDetailsView.setVisibility(View.GONE);
        if (getArguments() != null) {
            question = (CourseQuestionListBean) getArguments().getSerializable("bean");
            goodsId = getArguments().getString("goodsId");
            levelId = getArguments().getString("levelId");
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }

    @Override
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        // Any other optionType leaves the type label as the layout defines it.
        if (optionType == 5) {
            tvAnswerType.setText("单选题");
        } else if (optionType == 6) {
            tvAnswerType.setText("多选题");
        }
        // Both lists must exist before bindQuestionDetail, because it fills optionList and may
        // call showComments on commentList.
        initCommentList();
        initOptionList();
        bindQuestionDetail();
        commentAdapter.setDownloadManage(downloadManager);
    }

    @Override
    public AnswerUploadPresenter createPresenter() {
        return new AnswerUploadPresenter(this);
    }

    /**
     * 播放状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        // Every subscribed question fragment receives each audio event, so only the visible one
        // updates its controls.
        if (userVisible) {
            switch (event.getCurrentState()) {
                case AudioStateEvent.PLAYSTART:
                    updateAudioPlayback(true, false);
                    break;
                case AudioStateEvent.PLAYPAUSE:
                case AudioStateEvent.PLAYERROR:
                    updateAudioPlayback(false, false);
                    break;
                // A finished track also resets the bar to its end, whereas pause and error only
                // stop polling.
                case AudioStateEvent.PLAYFINISH:
                    updateAudioPlayback(false, true);
                    break;
            }
        }
    }

    /**
     * 下载状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent event) {
        // Download events are not gated by visibility; each one updates the matching comment row
        // by task key. START and RESUME both report the current percent with state 2, COMPLETE
        // forces 100 percent, and RUNNING only moves the progress.
        switch (event.getDownState()) {
            case DownEvent.DOWN_STATE_START:
                commentAdapter.updateDownState(event.getTask().getKey(), event.getTask().getPercent(), 2);
                break;
            case DownEvent.DOWN_STATE_RESUME:
                commentAdapter.updateDownState(event.getTask().getKey(), event.getTask().getPercent(), 2);
                break;
            case DownEvent.DOWN_STATE_COMPLETE:
                commentAdapter.updateDownState(event.getTask().getKey(), 100, 4);
                Logger.logErrorTagged("u", "---填空下载完成=");
                break;
            case DownEvent.DOWN_STATE_RUNNING:
                Logger.logErrorTagged("u", "---填空下载DOWN_STATE_RUNNING=");
                commentAdapter.updateProgress(event.getTask().getKey(), event.getTask().getPercent());
                break;
            case DownEvent.DOWN_STATE_STOP:
                commentAdapter.updateDownState(event.getTask().getKey(), event.getTask().getPercent(), 3);
                break;
            case DownEvent.DOWN_STATE_FAIL:
                commentAdapter.updateDownState(event.getTask().getKey(), event.getTask().getPercent(), 5);
                break;
        }
    }

    private void updateAudioPlayback(boolean playing, boolean reset) {
        // Polling starts only when the player is playing this question's audioUrl. A start event
        // for another URL falls to the else branch, which shows the play icon here.
        if (playing && audioUrl.equals(player.getUrl())) {
            playbackHandler.sendEmptyMessage(1);
        } else {
            playbackHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (reset) {
                // On finish the bar and the current-time label jump to the full duration, so the
                // player's last position is not shown.
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
            }
        }
    }

    private void setupAnnexByType(String adjunctType) {
        if ("1".equals(adjunctType)) {
            // For images, a tap on the picture passes the attachment URL to showToast.
            annexTypeImg.setOnClickListener(v -> showToast(question.getDetailStrBean().getAdjunct(), activity));
        } else if ("3".equals(adjunctType)) {
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.OnPlayStateListener() {
                @Override
                public void onStateChanged(int state) {
                    // The callback ignores the new state, so any video state change pauses the
                    // question audio.
                    controlPlayback(true);  //视频播放,语音暂停
                }
            });
        }
    }

    private void initCommentList() {
        commentList = new ArrayList<>();
        commentAdapter = new CommentAdapter(commentList);
        // Nested scrolling is off so the comment list scrolls with the outer NestedScrollView
        // instead of on its own.
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        commentAdapter.setClickListener(new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onFileClick(LottieAnimationView mLottieView, int position, String annexType) {
                // Clicks on positions past the list's end are ignored. Type "3" stops progress
                // polling, releases all videos and shows the play icon, and type "4" pauses the
                // question audio. Every type then goes to handleCommentItem.
                if (position < commentList.size()) {
                    if (annexType.equals("3")) {
                        playbackHandler.removeMessages(1);
                        controlPlayback(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else if (annexType.equals("4")) {
                        controlPlayback(true);
                    }
                    handleCommentItem(commentList, mLottieView, position, annexType);
                }
            }
        });
    }

    private void initOptionList() {
        optionList = new ArrayList<>();
        optionAdapter = new OptionTextAdapter(activity, optionList, optionType);
        recyclerView.setNestedScrollingEnabled(false);
        // A transparent 12 dp divider acts only as spacing between option rows.
        recyclerView.addItemDecoration(new RecyclerViewDivider(activity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(12.0F), getResources().getColor(R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(optionAdapter);
        optionAdapter.setListener(new OptionTextAdapter.OnOptionClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position argument is not read; the selection is recomputed from every
                // option's flag, so the button state follows the whole list.
                collectSelectedAnswers();

                if (selectedAnswers.size() < 1) {
                    btnSubmit.setVisibility(View.GONE);
                } else {
                    btnSubmit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void bindQuestionDetail() {
        // With no question or no detail bean, nothing is bound and the views keep their layout
        // defaults.
        if (question != null && question.getDetailStrBean() != null) {
            CourseQuestionDetailStrBean detailBean = question.getDetailStrBean();
            tvAnswerTitle.setText(detailBean.getTitle());
            String adjunct = detailBean.getAdjunct();
            // 填充附件信息
            if (!TextUtils.isEmpty(adjunct)) {
                String adjunctType = detailBean.getAdjunctType();
                linerAnnex.setVisibility(View.VISIBLE);
                if (adjunctType.equals("1")) {
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(activity, adjunct, annexTypeImg);
                    setupAnnexByType("1");
                } else if (adjunctType.equals("2")) {
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(StringUtils.formatDuration(detailBean.getDuration()));
                    // The duration string is in seconds, while the seek bar works in milliseconds;
                    // for example, "12.5" becomes a maximum of 12500.
                    double v = Double.parseDouble(detailBean.getDuration()) * 1000;
                    seekProgressVioce.setMax((int) v);
                    // audioUrl is set only for voice attachments, so for the other types the voice
                    // button shows the URL error message.
                    audioUrl = adjunct;
                    // This fragment handles seek-bar changes, and onSeekFinished applies the new
                    // position to the player.
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (adjunctType.equals("3")) {
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(adjunct, "");
                    ImageLoader.loadVideoCover(activity, adjunct, annexTypeVideo.posterImageView);
                    setupAnnexByType("3");
                }
            }
            if (detailBean.getOptionList() != null && detailBean.getOptionList().size() > 0) {
                optionList.addAll(detailBean.getOptionList());
            }
            List<String> rightAnswers = null;
            // Only a List answer is used: its String.valueOf text is split into uuids. Otherwise
            // rightAnswers stays null, and buildAnswerText receives null.
            if (detailBean.getAnswer() != null && detailBean.getAnswer() instanceof List) {
                String answerToStr = String.valueOf(detailBean.getAnswer());
                rightAnswers = AnswerListUtils.split(answerToStr);
                optionAdapter.setRightUuids(rightAnswers);
            }
            //显示答案
            tvAnswer.setText("正确答案: " + StringUtils.buildAnswerText(rightAnswers, detailBean.getOptionList()));
            tvAnswerAnalysis.setText(StringUtils.nullToEmpty(detailBean.getParsing()));
            //展示已经做过的题目   (按钮状态-选项状态)
            if (question.getComplete() == 1) {
                optionAdapter.setShowAnswer(true);
                answersDetailsView.setVisibility(View.VISIBLE);
                //选中错误题目
                List<String> strings = AnswerListUtils.split(question.getUserAnswer());
                // If splitting the stored user answer yields nothing, the raw answer string itself
                // becomes the only entry.
                if (strings == null || strings.size() < 1) {
                    strings = new ArrayList<>();
                    strings.add(question.getUserAnswer());
                }
                optionAdapter.setErrorUuids(strings);
                updateButtonState(serialNumber, btnSubmit);
                //显示评论
                showComments();
            } else {
                //未做状态
                optionAdapter.setShowAnswer(false);
                // Unanswered questions keep the submit button's label as "提交"; its visibility is
                // then driven by option selection.
                btnSubmit.setText("提交");
            }
        }
    }

    /**
     * true pauses the question audio and needs a non-null player; false only calls Jzvd.releaseAllVideos().
     */
    private void controlPlayback(boolean controlAudio) {
        if (controlAudio) {
            player.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.releaseAllVideos();
        }
    }

    private void submitAnswer() {
        // The list is rebuilt here, not taken from the last click, so it reflects the adapter's
        // current flags at submit time.
        collectSelectedAnswers();
        if (selectedAnswers.size() < 1) {
            showMessage(getString(R.string.option_answer_tips));
        } else {
            // The request carries the joined uuids plus goodsId, levelId, the question id and
            // optionType.
            String answerList = AnswerListUtils.join(selectedAnswers);
            SubmitAnswerBean bean = new SubmitAnswerBean(answerList, goodsId, levelId, question.getId(), optionType);
            presenter.submitAnswer(bean);
        }
    }

    @OnClick({R.id.btn_submit, R.id.annex_vioce_ivbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Once the question is complete, the same button posts NextQuestionEvent instead
                // of submitting again.
                if (question.getComplete() == 1) {
                    //下一题
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else {
                    submitAnswer();
                }
                break;
            case R.id.annex_vioce_ivbtn:
                if (TextUtils.isEmpty(audioUrl)) {
                    showMessage(getString(R.string.vioce_url_error));
                    return;
                }
                // With no player the voice button does nothing.
                if (player != null) {
                    // Videos are released first so that a video and the question audio never play
                    // together.
                    controlPlayback(false);
                    // Pauses when the player URL equals audioUrl and the player is
                    // playing; otherwise starts audioUrl, replacing whatever the player held.
                    if (ObjectUtils.equals(player.getUrl(), audioUrl) && player.isPlaying()) {
                        player.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        player.play(audioUrl, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
        }
    }

    @Override
    public void showTranscodedVideo(Object o) {
    }

    @Override
    public void onSuccess(Object o) {
    }

    @Override
    public void showSubmitSuccess(Object o) {
        showMessage(getString(R.string.submit_success));
        // The user's own selections are passed to the adapter as error uuids, which matches what
        // bindQuestionDetail does for a question loaded as already complete.
        optionAdapter.setErrorUuids(selectedAnswers);
        //将用户选择的选型改变状态为showAnswer
        optionAdapter.setShowAnswer(true);
        optionAdapter.notifyDataSetChanged();
        // Marking the question complete makes the next submit-button click post NextQuestionEvent.
        question.setComplete(1);
        answersDetailsView.setVisibility(View.VISIBLE);
        updateButtonState(serialNumber, btnSubmit);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playbackHandler != null) {
            // Removing every pending message ends the 500 ms polling loop, which would otherwise
            // keep updating views after they are destroyed.
            playbackHandler.removeCallbacksAndMessages(null);
        }
        if (commentList != null) {
            commentList.clear();
            commentList = null;
        }
        if (selectedAnswers != null) {
            selectedAnswers.clear();
            selectedAnswers = null;
        }
        if (optionList != null) {
            optionList.clear();
            optionList = null;
        }
        if (commentAdapter != null) {
            commentAdapter.clearViews();
        }
    }

    @Override
    public void onSeekFinished(SeekBar seekBar) {
        if (player != null) {
            // Seeking passes true only when this question's audio is currently playing. Otherwise
            // the label is set by hand, because no polling runs to refresh it; for example,
            // progress 30000 shows formatTime(30).
            if (player.getUrl().equals(audioUrl) && player.isPlaying()) {
                Logger.logError("---拉进度-----true");
                player.seekTo(audioUrl, seekBar.getProgress(), true);
            } else {
                Logger.logError("---拉进度-----false");
                player.seekTo(audioUrl, seekBar.getProgress(), false);
                annexCurrentTimeVioce.setText(StringUtils.formatTime(seekBar.getProgress() / 1000));
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // userVisible still holds the previous value here. Cleanup therefore runs whenever the
        // fragment was visible before this call: videos are released, the player is paused and
        // polling stops. The player must be non-null whenever the fragment was visible.
        if (userVisible) {
            Jzvd.releaseAllVideos();
            player.pause();
            playbackHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        this.userVisible = isVisibleToUser;
        Logger.logInfo("---Hint=" + userVisible + "-----" + simpleName);
    }
}
