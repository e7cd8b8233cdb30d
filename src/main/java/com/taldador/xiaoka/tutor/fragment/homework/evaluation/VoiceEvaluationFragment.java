/*
 * Runs one voice-answer homework question: it shows the question title and an optional image,
 * audio or video attachment, records the learner's spoken answer for at most 300 seconds, plays it
 * back, uploads it and submits it, and lists teacher comments whose files download with live
 * progress. Button clicks and EventBus events from the recorder, the audio player and the
 * downloader drive the page. Before a clip starts, resetPlaybackState stops whatever other media
 * is running. The handler polls the player every 500 ms to move the attachment seek bar and the
 * recording progress bar. recordSeconds, filePath, resultFile and fileSize carry one recording
 * from the recorder through the upload to the submitted answer string. Submitting is a two-step
 * chain through the presenter: uploadFile, then onSuccess, then submitHomework, then
 * showSubmitSuccess.
 */
package com.taldador.xiaoka.tutor.fragment.homework.evaluation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.taldador.xiaoka.tutor.activity.homework.AnswerActivity;
import com.taldador.xiaoka.tutor.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.tutor.customview.BGAProgressBar;
import com.taldador.xiaoka.tutor.customview.video.AGVideo;
import com.taldador.xiaoka.tutor.entity.event.AudioStateEvent;
import com.taldador.xiaoka.tutor.entity.event.DownEvent;
import com.taldador.xiaoka.tutor.entity.event.NextQuestionEvent;
import com.taldador.xiaoka.tutor.entity.event.RecordAudioEvent;
import com.taldador.xiaoka.tutor.entity.event.SubscribeTeacherEvent;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CommentListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.tutor.entity.homework.evaluation.HomeWorkAnswerBean;

import app.common.ImageLoader;
import app.common.Logger;
import app.tutor.presenter.AnswerUploadPresenter;
import app.user.profile.view.AnswerUploadView;
import com.taldador.commonlib.utils.NetworkUtils;
import app.tutor.util.StringUtils;
import lib.media.audio.core.record.util.FileUtils;
import app.common.lang.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import jaygoo.widget.wlv.WaveLineView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The class implements AnswerUploadView so the presenter can call back with the uploaded file URL
 * (onSuccess) and with the result of submitting the homework (showSubmitSuccess).
 */
public class VoiceEvaluationFragment extends BaseEvaluationFragment<AnswerUploadPresenter> implements AnswerUploadView {

    @BindView(R.id.annex_type_video)
    AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    CardView annexVideoCardView;
    @BindView(R.id.tv_answer_title)
    TextView tvAnswerTitle;
    @BindView(R.id.annex_type_img)
    ImageView annexTypeImg;
    @BindView(R.id.annex_current_time_vioce)
    TextView annexCurrentTimeVioce;
    @BindView(R.id.seek_progress_vioce)
    SeekBar seekProgressVioce;
    @BindView(R.id.annex_vioce_ivbtn)
    ImageView annexVioceIvbtn;
    @BindView(R.id.annex_total_time_vioce)
    TextView annexTotalTimeVioce;
    @BindView(R.id.rel_annex_type_vioce)
    RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.nestScroll)
    NestedScrollView nestScroll;
    @BindView(R.id.iv_progress_stop)
    ImageView ivProgressStop;
    @BindView(R.id.fl_progressBar)
    FrameLayout flProgressBar;
    @BindView(R.id.ic_voice_record)
    ImageView icVoiceRecord;
    @BindView(R.id.tv_recording_time)
    TextView tvRecordingTime;
    @BindView(R.id.view_vioce)
    LottieAnimationView viewVioce;
    @BindView(R.id.tv_vioce_time)
    TextView tvVioceTime;
    @BindView(R.id.recy_comment)
    RecyclerView recyComment;
    @BindView(R.id.liner_my_answer_vioce)
    LinearLayout linerMyAnswerVioce;
    @BindView(R.id.liner_my_answer)
    LinearLayout linerMyAnswer;
    @BindView(R.id.liner_annex)
    LinearLayout linerAnnex;
    @BindView(R.id.tv_serial_number)
    TextView tvSerialNumber;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_last_submit)
    Button btnLastSubmit;
    @BindView(R.id.btn_next_submit)
    Button btnNextSubmit;
    @BindView(R.id.tv_answer_type)
    TextView tvAnswerType;
    @BindView(R.id.liner_bot)
    LinearLayout linerBot;
    @BindView(R.id.liner_bot_recording)
    LinearLayout linerBotRecording;
    @BindView(R.id.liner_scorll)
    LinearLayout linerScorll;
    @BindView(R.id.tv_my_answer)
    TextView tvMyAnswer;
    @BindView(R.id.progress_voice)
    BGAProgressBar progressVoice;
    @BindView(R.id.waveLineView)
    WaveLineView waveLineView;
    @BindView(R.id.liner_voice)
    LinearLayout linerVoice;
    /**
     * Question read from the arguments in initParams; most methods dereference it without a null
     * check, so it must be set before initData runs.
     */
    private CourseQuestionListBean questionBean;

    /**
     * Set together with filePath only when a RecordResult event reports a positive duration;
     * submitAnswer builds the multipart body from it.
     */
    private File resultFile;
    private String goodsId, syllabusId, syllabusWorkId;
    /**
     * Absolute path of the last usable recording. It is empty until the first RecordResult, and
     * togglePlayRecording refuses to play while it is empty.
     */
    private String filePath;

    private String serialNumber;
    /**
     * Question type passed through to the submitted answer; initData also sets the type label when
     * it is 16.
     */
    private int optionType;
    //录音文件大小
    private long fileSize;
    //录音秒数
    private int recordSeconds;

    /**
     * Backing list shared with commentAdapter; onDestroyView clears it and sets it to null.
     */
    private List<CommentListBean> commentList;

    private CommentAdapter commentAdapter;
    //最长录音时间
    private final long maxRecordSeconds = 300;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Last value passed to setUserVisibleHint. Recording start and stop clicks, and both EventBus
     * audio handlers, do nothing while it is false, so off-screen pages in the pager ignore shared
     * recorder and player events.
     */
    private boolean userVisible;

    public VoiceEvaluationFragment() {
    }

    /**
     * Every argument goes into the fragment's Bundle so it survives re-creation; initParams reads
     * the values back under the same keys.
     */
    public static VoiceEvaluationFragment newInstance(String serialNumber, String goodsId, String syllabusId, int optionType, CourseQuestionListBean bean) {
        VoiceEvaluationFragment fragment = new VoiceEvaluationFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("serialNumber", serialNumber);
        bundle.putSerializable("goodsId", goodsId);
        bundle.putSerializable("syllabusId", syllabusId);
        bundle.putInt("optionType", optionType);
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public AnswerUploadPresenter createPresenter() {
        return new AnswerUploadPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_que_evaluation_voice;
    }

    @Override
    public void initParams(Bundle bundle) {
        super.initParams(bundle);
        registerEventBus();
        // syllabusWorkId comes from the deserialized bean, not from a separate argument.
        if (getArguments() != null) {
            questionBean = (CourseQuestionListBean) getArguments().getSerializable("bean");
            goodsId = getArguments().getString("goodsId");
            syllabusId = getArguments().getString("syllabusId");
            syllabusWorkId = questionBean.getSyllabusWorkId();
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }

    @Override
    public void onApiError(String message, String code) {
        super.onApiError(message, code);
    }

    @Override
    public void initData() {

        tvSerialNumber.setText(serialNumber);
        // Only optionType 16 changes the type label; for any other value the label keeps whatever
        // the layout sets.
        if (optionType == 16) {
            tvAnswerType.setText("录音题");
        }

        // The comment list and adapter must exist before bindQuestion, because a completed
        // question appends comments into them right away.
        initCommentList();

        bindQuestion();

        // Gives the adapter the download manager so comment files can be fetched; progress comes
        // back through downFileState.
        commentAdapter.setDownloadManage(downloadManager);
    }

    private void initCommentList() {
        commentList = new ArrayList<>();
        commentAdapter = new CommentAdapter(commentList);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        // A click on a comment file first stops competing media and then plays it. Type "3" uses
        // reset 3, which also releases videos; type "4" uses reset 5, which leaves the video
        // player alone. Any other type skips the reset.
        commentAdapter.setClickListener(new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onFileClick(LottieAnimationView lottieAnimationView, int position, String contentType) {
                // Guards against stale positions, for example a click delivered after the list
                // shrank.
                if (position < commentList.size()) {
                    if (contentType.equals("3")) {
                        resetPlaybackState(3);
                    } else if (contentType.equals("4")) {
                        resetPlaybackState(5);
                    }
                    playCommentContent(commentList, lottieAnimationView, position, contentType);
                }
            }

        });
    }

    /**
     * Enables or disables swiping in the host AnswerActivity; inside any other host activity it
     * does nothing.
     */
    private void notifyActivityRecording(boolean enabled) {
        if (getActivity() instanceof AnswerActivity) {
            ((AnswerActivity) getActivity()).setSwipeEnabled(enabled);
        }
    }


    /**
     * Fills the page from the question detail. If the bean or its detail is null, the whole page
     * stays in its layout defaults, buttons included.
     */
    private void bindQuestion() {
        if (questionBean != null && questionBean.getDetailStrBean() != null) {

            CourseQuestionDetailStrBean strBean = questionBean.getDetailStrBean();
            tvAnswerTitle.setText(strBean.getTitle());

            String url = strBean.getAdjunct();
            // An empty adjunct URL hides the whole attachment block; otherwise the adjunct type
            // picks which one of the three attachment views is shown.
            if (!TextUtils.isEmpty(url)) {
                linerAnnex.setVisibility(View.VISIBLE);
                String annexType = strBean.getAdjunctType();
                if (annexType.equals("1")) {
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(activity, url, annexTypeImg);
                    bindAnnexType(annexType);
                } else if (annexType.equals("2")) {

                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);

                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(StringUtils.formatDuration(strBean.getDuration()));

                    // Duration arrives in seconds as text and the seek bar works in milliseconds:
                    // "12.5" becomes 12500. A non-numeric value makes parseDouble throw
                    // NumberFormatException.
                    double d1 = Double.parseDouble(strBean.getDuration());
                    double d2 = d1 * 1000;
                    int time = (int) d2;
                    seekProgressVioce.setMax(time);
                    // Storing the URL in audioPath lets the play button, the seek handler and
                    // updatePlaybackUi tell attachment audio apart from the user's own recording.
                    audioPath = url;

                    seekProgressVioce.setOnSeekBarChangeListener(this);

                } else if (annexType.equals("3")) {
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(url, "");
                    ImageLoader.loadVideoThumbnail(activity, url, annexTypeVideo.posterImageView);
                    bindAnnexType(annexType);
                }
            }

            // Complete equal to 1 means an answer exists. The page shows the saved answer and
            // comments and hides the recorder; otherwise it shows the recorder and hides the
            // playback bar until a recording is made.
            if (questionBean.getComplete() == 1) {
                linerMyAnswer.setVisibility(View.VISIBLE);
                tvVioceTime.setText(StringUtils.getAnswerDuration(questionBean.getUserAnswer()));
                appendComments();

                // The single submit button is configured from the question's serial number for the
                // answered state.
                updateSingleButton(serialNumber, btnSubmit);

                linerBotRecording.setVisibility(View.GONE);
                linerBot.setVisibility(View.VISIBLE);
                linerVoice.setVisibility(View.GONE);
            } else {
                linerMyAnswer.setVisibility(View.GONE);

                linerBotRecording.setVisibility(View.GONE);
                linerBot.setVisibility(View.VISIBLE);
                linerVoice.setVisibility(View.VISIBLE);

                flProgressBar.setVisibility(View.GONE);
            }

            // Runs for both branches so the previous, submit and next buttons always match the
            // current completion state.
            updateNavButtons(serialNumber, questionBean.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        }
    }

    /**
     * Adds nothing when the bean has no comments. Otherwise it inserts one leading entry built
     * with "99" before them, so two comments produce three rows.
     */
    private void appendComments() {
        if (questionBean.getCommentList() != null && questionBean.getCommentList().size() > 0) {
            // The comment list is only ever filled here, and only once per bind.
            commentList.add(new CommentListBean("99"));
            commentList.addAll(questionBean.getCommentList());
            commentAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Only image ("1") and video ("3") attachments get listeners here; audio attachments are wired
     * through the seek bar and the play button instead.
     */
    private void bindAnnexType(String annexType) {
        //图片点击
        if (("1").equals(annexType)) {
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the image passes the adjunct URL to showToast with the activity.
                    showToast(questionBean.getDetailStrBean().getAdjunct(), activity);
                }
            });

        } else if (("3").equals(annexType)) {
            // Any state change of the attachment video runs reset 5, which stops the recorder and
            // audio player without releasing the video itself.
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.OnPlayStateListener() {
                @Override
                public void onStateChanged(int newState) {
                    resetPlaybackState(5);
                }
            });
        }
    }

    /**
     * One handler for every button on the page, dispatched by view id.
     */
    @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_last_submit, R.id.iv_progress_stop, R.id.ic_voice_record,
            R.id.waveLineView, R.id.liner_my_answer_vioce, R.id.btn_submit, R.id.btn_next_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            //附件音频播放
            case R.id.annex_vioce_ivbtn:
                if (TextUtils.isEmpty(audioPath)) {
                    showMessage(getString(R.string.vioce_url_error));
                    return;
                }

                // Nothing happens when the shared player is missing. Reset 2 runs before the
                // toggle so a recording or the recording playback stops first.
                if (player != null) {
                    resetPlaybackState(2);
                    // Pause only when this same attachment is the one playing; any other state,
                    // including a different path, starts the attachment from the player.
                    if (ObjectUtils.equals(player.getCurrentPath(), audioPath) && player.isPlaying()) {
                        player.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        player.play(audioPath, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
            //上一题
            case R.id.btn_last_submit:
                EventBus.getDefault().post(new NextQuestionEvent(false));
                break;
            case R.id.iv_progress_stop:
                togglePlayRecording();
                break;
            case R.id.ic_voice_record:
                Logger.logError("vv---开始录音--序号" + serialNumber);
                // Both record start and record stop are ignored on a page that is not the visible
                // one, so a stale page cannot drive the shared recorder.
                if (!userVisible) {
                    return;
                }
                requestRecordPermission();

                break;
            case R.id.btn_next_submit:
                // The action follows the button's current text, which is changed elsewhere through
                // updateNavButtons; any other text makes the click do nothing.
                if (btnNextSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnNextSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }

                break;
            case R.id.waveLineView:
                Logger.logError("vv--结束录音---序号" + serialNumber);
                if (!userVisible) {
                    return;
                }
                stopRecording();
                break;
            //播放我的答案
            case R.id.liner_my_answer_vioce:
                if (player != null) {
                    if (TextUtils.isEmpty(questionBean.getUserAnswer())) {
                        showMessage(getString(R.string.vioce_url_error));
                        return;
                    }
                    resetPlaybackState(3);
                    player.play(questionBean.getUserAnswer(), false, viewVioce);
                }
                break;
            //提交答案
            case R.id.btn_submit:
                if (btnSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else if (btnSubmit.getText().equals("上一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(false));
                }
                break;
        }
    }

    /**
     * Tears down everything that could touch views after they are gone: the timer ticks, the
     * delayed progress messages, the wave animation and the adapter's views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer posts to the UI thread every second, so it must stop before the views it
        // writes to are released.
        cancelRecordTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (waveLineView != null) {
            waveLineView.release();
        }

        // Setting the list to null also drops the references held here to the comment beans.
        if (commentList != null) {
            commentList.clear();
            commentList = null;
        }
        if (waveLineView != null) {
            waveLineView.release();
        }
        if (commentAdapter != null) {
            commentAdapter.clearViews();
        }

    }

    @Override
    public void onPause() {
        // Leaving the screen ends an active recording. stopRecording does nothing when fewer than
        // one second was counted or the question is already complete.
        super.onPause();
        Logger.logError("停止录音");
        if (waveLineView != null) {
            waveLineView.onPause();
            // stopRecording is called here only when the wave view is still bound.
            stopRecording();
        }

    }

    @Override
    public void onResume() {
        // Resumes the wave view's rendering that onPause paused.
        super.onResume();
        if (waveLineView != null) {
            waveLineView.onResume();
        }
    }

    /**
     * 下载评语文件的状态通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent event) {

        // Maps download events to adapter states keyed by task key: start and resume become 2,
        // stop 3, failure 5 and completion 4. Running downloads only move the progress.
        switch (event.getDownState()) {
            case DownEvent.DOWN_STATE_START:
                commentAdapter.updateDownState(event.getTask().getKey(),
                        event.getTask().getPercent(), 2);
                break;
            case DownEvent.DOWN_STATE_RESUME:
                commentAdapter.updateDownState(event.getTask().getKey(),
                        event.getTask().getPercent(), 2);
                break;
            //下载中
            case DownEvent.DOWN_STATE_RUNNING:
                Logger.logErrorTagged("u", "---填空下载DOWN_STATE_RUNNING=");
                commentAdapter.updateProgress(event.getTask().getKey(),
                        event.getTask().getPercent());
                break;
            case DownEvent.DOWN_STATE_STOP:
                commentAdapter.updateDownState(event.getTask().getKey(),
                        event.getTask().getPercent(), 3);
                break;
            case DownEvent.DOWN_STATE_FAIL:
                commentAdapter.updateDownState(event.getTask().getKey(),
                        event.getTask().getPercent(), 5);
                break;
            //完成
            case DownEvent.DOWN_STATE_COMPLETE:
                // Completion forces the percentage to 100 instead of trusting the task's last
                // reported value.
                commentAdapter.updateDownState(event.getTask().getKey(),
                        100, 4);
                Logger.logErrorTagged("u", "---填空下载完成=");
                break;
        }
    }

    /**
     * Recording needs both the storage group and RECORD_AUDIO. startRecording runs only when every
     * requested permission is granted.
     */
    public void requestRecordPermission() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .permission("android.permission.RECORD_AUDIO")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Permanent denial opens the system permission settings for the denied
                        // permissions; a one-time denial only shows a message.
                        if (never) {
                            showMessage(getString(R.string.vioce_permission_open));
                            XXPermissions.startPermissionActivity(activity, permissions);
                        } else {
                            showMessage(getString(R.string.vioce_permission_refuse));
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant undoes any recording state: the wave view is paused, the
                        // recording is stopped and the user is told permission was refused.
                        if (all) {
                            startRecording();
                        } else {
                            waveLineView.onPause();
                            stopRecording();
                            showMessage(getString(R.string.vioce_permission_refuse));
                        }
                    }
                });
    }

    /**
     * 录音状态
     *
     * @param audioStateEvent 录音事件，含录音中的音量和保存的录音文件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(RecordAudioEvent audioStateEvent) {
        // Recorder events are broadcast, so only the visible page reacts.
        if (userVisible) {
            if (audioStateEvent.getType() == RecordAudioEvent.StateChange && audioStateEvent.getState() == RecordAudioEvent.RECORDING) {
                // State 21 turns off swiping in AnswerActivity while recording, and state 22 turns
                // it back on. This keeps the user on the page that owns the recorder.
                notifyActivityRecording(false);
            } else if (audioStateEvent.getType() == RecordAudioEvent.StateChange && audioStateEvent.getState() == RecordAudioEvent.PAUSE) {
                notifyActivityRecording(true);
                waveLineView.stopAnim();
                waveLineView.setVisibility(View.GONE);
            } else if (audioStateEvent.getType() == RecordAudioEvent.StateError) {
                stopRecording();
            } else if (audioStateEvent.getType() == RecordAudioEvent.SoundSize) {

                // Negative volumes are clamped before drawing the wave, so -3 draws as 0.
                int max = Math.max(audioStateEvent.getVolume(), 0);
                waveLineView.setVolume(max);
                Logger.logErrorTagged("vv", "-------录音大小=" + audioStateEvent.getVolume() + "--" + serialNumber);
            } else if (audioStateEvent.getType() == RecordAudioEvent.RecordResult) {
                // The file's measured duration decides whether the result is usable. A zero or
                // negative length leaves the previous filePath and resultFile in place, so an
                // empty take does not replace an earlier good one.
                long length = FileUtils.getDuration(audioStateEvent.getResultFile().getAbsolutePath());

                if (length > 0) {
                    filePath = audioStateEvent.getResultFile().getAbsolutePath();
                    resultFile = audioStateEvent.getResultFile();
                    progressVoice.setProgress(0);
                    // The recording progress bar's maximum is set to the measured duration here,
                    // and the handler later resets it to the player's duration during playback.
                    progressVoice.setMax((int) length);
                    Logger.logErrorTagged("vv", "-------录音秒数=" + recordSeconds + "-----录音Size=" + length + "----序号=" + serialNumber);
                    Logger.logErrorTagged("vv", "-------录音路径=" + resultFile);
                }
            }
        }
    }

    /**
     * userVisible still holds the old value when it is tested. A page that was visible and
     * receives any new hint stops every clip and the recording before the flag is updated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (userVisible) {
            resetPlaybackState(6);
        }
        this.userVisible = isVisibleToUser;
        Logger.logInfo("---Hint=" + userVisible + "----" + simpleName + "--" + serialNumber);
    }

    /**
     * Runs only after permissions are granted. It stops other media, swaps the bottom bar for the
     * recording bar, zeroes the counters, then starts the recorder and the one-second timer.
     */
    private void startRecording() {
        resetPlaybackState(1);
        linerBot.setVisibility(View.GONE);
        linerBotRecording.setVisibility(View.VISIBLE);
        recordSeconds = 0;
        fileSize = 0;
        progressVoice.setProgress(0);
        waveLineView.setVisibility(View.VISIBLE);

        // The wave animation starts 100 ms later, after the wave view has been made visible.
        waveLineView.postDelayed(new Runnable() {
            @Override
            public void run() {
                waveLineView.startAnim();
            }
        }, 100);

        //开始录音
        String audioName = "voice_" + questionBean.getId() + "_" + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA));
        // Example: question id 42 gives a file named "voice_42_" followed by the time in the
        // yyyyMMdd_HHmmss pattern.
        recorder.changeFileName(audioName);
        recorder.start();
        startRecordTimer();
    }

    /**
     * The argument chooses which media to stop. 1: before recording. 2: before playing the
     * attachment audio. 3: before playing a comment, the recording or a voice comment. 4: videos,
     * the recorder and the attachment loop. 5: before a video plays. 6: everything. Any other
     * value does nothing.
     */
    private void resetPlaybackState(int reset) {
        // Reset 1 does not call stopRecording, because startRecording calls it right before
        // starting a new take.
        if (reset == 1) {
            //录制声音-停止播放附件和评语
            Jzvd.releaseAllVideos();
            player.pause();
            handler.removeMessages(1);
            handler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        } else if (reset == 2) {
            //播放附件-停止视频、录音和评语播放
            Jzvd.releaseAllVideos();
            // Reset 2 keeps message 1 and the player running, because the attachment audio is
            // about to use them.
            handler.removeMessages(2);
            stopRecording();
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        } else if (reset == 3) {
            //播放评语-停止视频、录音和附件播放
            Jzvd.releaseAllVideos();
            stopRecording();
            handler.removeMessages(1);
            handler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        } else if (reset == 4) {
            // Reset 4 leaves message 2 and the recording play icon untouched.
            Jzvd.releaseAllVideos();
            stopRecording();
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else if (reset == 5) {
            //播放评语视频
            stopRecording();
            // Reset 5 skips Jzvd.releaseAllVideos, so the video that triggered it keeps playing.
            player.pause();
            handler.removeMessages(1);
            handler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        } else if (reset == 6) {
            //停止全部播放
            Jzvd.releaseAllVideos();
            // Used when the page stops being the visible one, so no audio, video, progress loop or
            // recording continues on a hidden page.
            player.pause();
            handler.removeMessages(1);
            handler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            stopRecording();
        }
    }


    /**
     * 开启录制定时器
     */
    private void startRecordTimer() {
        // A cancelled Timer cannot schedule again, so any old one is dropped and a new one is
        // built for each recording.
        cancelRecordTimer();

        // TimerTask runs on the Timer's own thread, so the UI update is posted through
        // runOnUiThread.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //千万别忘了判断
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        //在run方法中更新UI
                        @Override
                        public void run() {
                            if (tvRecordingTime != null) {
                                // The limit is checked before the increment. The tick that finds
                                // 300 already counted calls stopRecording and adds nothing more.
                                if (recordSeconds >= maxRecordSeconds) {
                                    stopRecording();
                                    return;
                                }
                                recordSeconds++;
                                tvRecordingTime.setText(StringUtils.formatRecordTime(recordSeconds));
                            }
                        }
                    });
                }
            }
        };
        // Zero initial delay makes the first tick run right away, so recordSeconds reaches 1 at
        // once and stopRecording's guard passes. With the limit at 300, the tick after the 300th
        // count stops the recording.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 根据定时器来取消定时器
     */
    private void cancelRecordTimer() {
        // Both the Timer and its task are cancelled and set to null, which makes repeated calls
        // harmless.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        // A recording that has not been counted for a full tick is not stopped. recordSeconds
        // keeps its last value after a stop, so a later call passes this check again and repeats
        // the steps below.
        if (recordSeconds < 1) {
            return;
        }
        // Once the question is complete, the recorder is never touched from this page.
        if (questionBean.getComplete() == 1) {
            return;
        }

        // The recorder saves the file and reports it later as a RecordResult event; filePath is
        // not set here.
        recorder.stop();
        cancelRecordTimer();
        waveLineView.stopAnim();
        waveLineView.setVisibility(View.GONE);

        linerBotRecording.setVisibility(View.GONE);
        linerBot.setVisibility(View.VISIBLE);
        tvRecordingTime.setText("00:00");
        // The playback bar becomes visible right away, even before the RecordResult event supplies
        // the file.
        flProgressBar.setVisibility(View.VISIBLE);
        ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        // The nav buttons are updated with maxProgress rather than the question's completion flag.
        updateNavButtons(serialNumber, maxProgress, btnSubmit, btnLastSubmit, btnNextSubmit);
    }

    private void togglePlayRecording() {
        Logger.logError("vv---开始录音--序号" + serialNumber + "---mFilePath" + filePath);

        // Playing needs an existing, non-empty recording; an empty path or a size of 0 shows the
        // same file error.
        if (TextUtils.isEmpty(filePath)) {
            showMessage(getString(R.string.vioce_filepath_error));
            return;
        }
        fileSize = FileUtils.getFileSize(filePath);
        if (fileSize <= 0) {
            showMessage(getString(R.string.vioce_filepath_error));
            return;
        }

        if (player != null) {
            // Reset 3 also calls stopRecording, so tapping play while recording ends the take
            // first.
            resetPlaybackState(3);
            if (ObjectUtils.equals(player.getCurrentPath(), filePath) && player.isPlaying()) {
                player.pause();
                ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            } else {
                player.play(filePath, true, null);

                ivProgressStop.setImageResource(R.drawable.ic_vocie_stop_pro);
            }
        }

    }


    private void submitAnswer() {

        // A network type of 0 stops the upload with the network message before any file work.
        if (NetworkUtils.getNetworkType(activity) == 0) {
            showMessage(getString(R.string.up_network_state));
            return;
        }

        // Recomputed here because onSuccess later sends this value as the size field.
        fileSize = FileUtils.getFileSize(filePath);
        if (fileSize < 1) {
            showMessage(getString(R.string.vioce_filepath_error));
            return;
        }
        // Integer division rounds down whole mebibytes, so a 10.9 MiB file (10 after division)
        // passes and an 11 MiB file (11) is refused.
        if (fileSize / 1024 / 1024 > 10) {
            showTip(getString(R.string.up_mp3_size), R.drawable.ic_toast_warning);
            return;
        }
        // The file is sent as one multipart field named "file" under its own file name; the "3"
        // tells the presenter the upload kind.
        RequestBody imageBody = RequestBody.create(MediaType.parse("file"), resultFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", resultFile.getName(), imageBody);
        presenter.uploadFile(part, "3");
    }

    @Override
    public void onSuccess(Object data) {
        // The presenter passes the uploaded file's URL here; an empty URL is treated as a failed
        // upload.
        String audioUrl = (String) data;
        if (!TextUtils.isEmpty(audioUrl)) {
            tvVioceTime.setText(recordSeconds + "″");
            questionBean.setUserAnswer(audioUrl);
            // Example: name a.mp3, fileSize 2048 and 12 recorded seconds give
            // "<url>?name=a.mp3&size=2048&duration=12".
            String audioAndSize = audioUrl
                    + "?name=" + resultFile.getName()
                    + "&size=" + fileSize
                    + "&duration=" + recordSeconds;

            HomeWorkAnswerBean bean = new HomeWorkAnswerBean(questionBean.getId(), goodsId, syllabusId, syllabusWorkId, optionType, audioAndSize);
            // Submitting the homework is the second network step; its success arrives in
            // showSubmitSuccess.
            presenter.submitHomework(bean);
        } else {
            showTip(getString(R.string.up_error), R.drawable.ic_toast_error);
        }
    }


    @Override
    public void onSeekFinished(SeekBar seekBar) {
        // Seeks the attachment audio to the bar's millisecond position. If it is playing it keeps
        // playing; otherwise only the position and label move, so 45200 ms shows as
        // formatSeconds(45).
        if (player != null) {
            if (player.getCurrentPath().equals(audioPath) && player.isPlaying()) {
                Logger.logError("---音频附件拽进度true");
                player.seekTo(audioPath, seekBar.getProgress(), true);
            } else {
                Logger.logError("---音频附件拽进度false");
                player.seekTo(audioPath, seekBar.getProgress(), false);
                annexCurrentTimeVioce.setText(StringUtils.formatSeconds(seekBar.getProgress() / 1000));
            }
        }
    }


    @Override
    public void showTranscodedVideo(Object data) {

    }

    @Override
    public void showSubmitSuccess(Object data) {
        showMessage(getString(R.string.submit_success));

        // The local bean is marked complete so later bindQuestion, stopRecording and nav-button
        // logic see the answered state.
        questionBean.setComplete(1);
        linerMyAnswer.setVisibility(View.VISIBLE);
        linerVoice.setVisibility(View.GONE);
        // Sets 20 dp side padding and 100 dp bottom padding on the scrolling content.
        linerScorll.setPadding(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), SizeUtils.dp2px(100));

        updateNavButtons(serialNumber, questionBean.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);

        // A successful submit asks the host to move to the next question.
        EventBus.getDefault().post(new NextQuestionEvent(true));

        // StringUtils.needSubscribeTeacher decides from the serial number whether to post the
        // subscribe-teacher event as well.
        if (StringUtils.needSubscribeTeacher(serialNumber)) {
            EventBus.getDefault().post(new SubscribeTeacherEvent());
        }
    }

    /**
     * Two polling loops on the main thread. What 1 drives the attachment seek bar and its time
     * labels; what 2 drives the recording progress bar. Each message reschedules itself every 500
     * ms until removed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Positions are in milliseconds; integer division turns them into whole seconds
                // for the labels, so 7300 ms shows 7.
                case 1:

                    if (player != null) {
                        seekProgressVioce.setMax(player.getDuration());
                        seekProgressVioce.setProgress(player.getCurrentPosition());
                        // The loop continues only while the player exists; resetPlaybackState,
                        // updatePlaybackUi and onDestroyView remove pending messages to stop it.
                        handler.sendEmptyMessageDelayed(1, 500);
                        annexCurrentTimeVioce.setText(StringUtils.formatSeconds(player.getCurrentPosition() / 1000));
                        annexTotalTimeVioce.setText(StringUtils.formatSeconds(player.getDuration() / 1000));
                    }

                    break;
                // The recording bar's maximum is reset to the player's duration on every tick,
                // replacing the duration measured at RecordResult time.
                case 2:
                    if (player != null) {
                        progressVoice.setMax(player.getDuration());
                        progressVoice.setProgress(player.getCurrentPosition());
                        handler.sendEmptyMessageDelayed(2, 500);
                    }

                    break;
            }

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent audioStateEvent) {
        if (userVisible) {
            Logger.logError("====播音状态:" + serialNumber);
            // Player events are broadcast, so only the visible page updates its icons and loops.
            // Pause and error are handled alike, and only finish moves a bar to its end.
            switch (audioStateEvent.getCurrentState()) {
                case AudioStateEvent.PLAYPAUSE:
                case AudioStateEvent.PLAYERROR:
                    updatePlaybackUi(false, false);
                    break;
                case AudioStateEvent.PLAYFINISH:
                    updatePlaybackUi(false, true);
                    break;
                case AudioStateEvent.PLAYSTART:
                    updatePlaybackUi(true, false);
                    break;
                // An ONPAUSE event also ends an active recording through the usual guards.
                case AudioStateEvent.ONPAUSE:
                    stopRecording();
                    break;
            }
        }
    }

    /**
     * Both polling loops are stopped first, so at most one of them is started again, for the clip
     * now playing.
     */
    private void updatePlaybackUi(boolean playing, boolean completed) {
        handler.removeMessages(1);
        handler.removeMessages(2);
        // When playback starts, the current player path decides which loop runs: the attachment's
        // (1) or the recording's (2). A comment clip starts neither loop.
        if (playing) {
            //音频附件播放
            if (audioPath.equals(player.getCurrentPath())) {
                handler.sendEmptyMessage(1);
                ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            }
            //录音播放
            else if (player.getCurrentPath().equals(filePath)) {
                handler.sendEmptyMessage(2);
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            }
            return;
        }
        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        //音频附件播放完成
        if (completed && audioPath.equals(player.getCurrentPath())) {
            seekProgressVioce.setProgress(seekProgressVioce.getMax());
            annexCurrentTimeVioce.setText(StringUtils.formatSeconds(player.getDuration() / 1000));
            return;
        }

        //录音播放完成
        if (completed && player.getCurrentPath().equals(filePath)) {
            // A finished recording playback fills its progress bar the same way.
            progressVoice.setProgress(progressVoice.getMax());
        }

    }
}
