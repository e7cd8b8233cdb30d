/*
 * Shows one voice-answer homework question: its title, an optional image, audio or video
 * attachment, a recorder for the user's spoken answer, and, once answered, the stored answer and
 * its comment list. initParams reads the arguments and initData builds the comment list and
 * chooses the completed or unanswered layout. A recording starts after the permission request, is
 * counted by a one-second Timer, and arrives as a RecordAudioEvent result file. submitVoiceAnswer
 * uploads it, onSuccess submits the returned URL, and showSubmitSuccess switches to the completed
 * layout. The shared player, recorder and EventBus events are handled only while userVisible is
 * set, and two Handler loops poll playback progress every 500 ms.
 */
package com.taldador.xiaoka.tutor.fragment.homework.answer;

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
import com.taldador.xiaoka.tutor.entity.homework.anwser.CommentListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.SubmitAnswerBean;

import app.common.ImageLoader;
import app.common.Logger;
import app.tutor.presenter.AnswerUploadPresenter;
import app.user.profile.view.AnswerUploadView;
import com.taldador.commonlib.utils.NetworkUtils;
import app.tutor.util.StringUtils;
import lib.media.audio.core.record.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceQuestionFragment extends BaseQuestionFragment<AnswerUploadPresenter> implements AnswerUploadView {

    /**
     * Upper limit checked on each timer tick. The tick that finds recordSeconds at 300 calls
     * stopRecord, which cancels the timer; that same tick still increments the count and shows it.
     */
    public final long MAX_RECORD_SECONDS = 300L;

    @BindView(R.id.tv_answer_type) public TextView tvAnswerType;
    @BindView(R.id.tv_serial_number) public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_title) public TextView tvAnswerTitle;
    @BindView(R.id.annex_type_img) public ImageView annexTypeImg;
    @BindView(R.id.annex_vioce_ivbtn) public ImageView annexVioceIvbtn;
    @BindView(R.id.annex_current_time_vioce) public TextView annexCurrentTimeVioce;
    @BindView(R.id.seek_progress_vioce) public SeekBar seekProgressVioce;
    @BindView(R.id.annex_total_time_vioce) public TextView annexTotalTimeVioce;
    @BindView(R.id.rel_annex_type_vioce) public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_video_cardView) public CardView annexVideoCardView;
    @BindView(R.id.annex_type_video) public AGVideo annexTypeVideo;
    @BindView(R.id.nestScroll) public NestedScrollView nestScroll;
    @BindView(R.id.liner_annex) public LinearLayout linerAnnex;
    @BindView(R.id.tv_my_answer) public TextView tvMyAnswer;
    @BindView(R.id.liner_voice) public LinearLayout linerVoice;
    @BindView(R.id.ic_voice_record) public ImageView icVoiceRecord;
    @BindView(R.id.liner_my_answer_vioce) public LinearLayout linerMyAnswerVioce;
    @BindView(R.id.view_vioce) public LottieAnimationView viewVioce;
    @BindView(R.id.liner_my_answer) public LinearLayout linerMyAnswer;

    @BindView(R.id.recy_comment) public RecyclerView recyComment;
    @BindView(R.id.iv_progress_stop) public ImageView ivProgressStop;

    @BindView(R.id.progress_voice) public BGAProgressBar progressVoice;
    @BindView(R.id.fl_progressBar) public FrameLayout flProgressBar;
    @BindView(R.id.liner_scorll) public LinearLayout linerScorll;
    @BindView(R.id.tv_vioce_time) public TextView tvVioceTime;

    @BindView(R.id.btn_submit) public Button btnSubmit;
    @BindView(R.id.liner_bot_recording) public LinearLayout linerBotRecording;
    @BindView(R.id.liner_bot) public LinearLayout linerBot;
    @BindView(R.id.tv_recording_time) public TextView tvRecordingTime;
    @BindView(R.id.waveLineView) public WaveLineView waveLineView;

    /**
     * Backing list handed to commentAdapter. setupCommentList creates it, loadComments appends to
     * it, and onDestroyView clears it and sets it to null.
     */
    public List<CommentListBean> comments;
    public CommentAdapter commentAdapter;

    /**
     * Read from the "bean" argument. getComplete() == 1 selects the completed layout, blocks
     * stopRecord and sends btnSubmit to the next question. setUserAnswer stores the uploaded URL
     * without its query string.
     */
    public CourseQuestionListBean question;

    /**
     * Read from the "goodsId" argument key, not a "userId" key, and passed on to SubmitAnswerBean.
     */
    public String userId;
    public String levelId;

    /**
     * Set only by a RecordResult event whose file has a positive duration. togglePlayRecord plays
     * filePath, submitVoiceAnswer measures filePath and uploads recordFile, and
     * updatePlaybackState compares filePath with the player's current URL.
     */
    public String filePath;
    public File recordFile;

    /**
     * Byte length recomputed by submitVoiceAnswer and togglePlayRecord, then appended to the
     * submitted URL as "size".
     */
    public long fileSize;
    /**
     * Whole seconds recorded. startRecord resets it, each timer tick adds one, and stopRecord
     * ignores calls while it is below 1.
     */
    public int recordSeconds;

    public int optionType;//题目类型
    /**
     * Copy of the last setUserVisibleHint value. Every fragment instance receives the shared
     * events, so this flag limits event handling and the record buttons to the page being shown.
     */
    public boolean userVisible;
    public String serialNumber;

    /**
     * Drives the recording clock. startTimer creates a new timer and task, and cancelTimer cancels
     * both and sets them to null.
     */
    public Timer timer;
    public TimerTask timerTask;

    /**
     * Bundle keys must match the ones initParams reads back. levelId is stored with
     * putSerializable, and initParams reads it back with getString, which returns the same String
     * value.
     */
    public static VoiceQuestionFragment newInstance(
            String serialNumber,
            String userId,
            String levelId,
            int type,
            CourseQuestionListBean question) {
        VoiceQuestionFragment fragment = new VoiceQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serialNumber", serialNumber);
        bundle.putString("goodsId", userId);
        bundle.putSerializable("levelId", levelId);
        bundle.putInt("optionType", type);
        bundle.putSerializable("bean", question);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_voice;
    }

    @Override
    public AnswerUploadPresenter createPresenter() {
        return new AnswerUploadPresenter(this);
    }

    /**
     * Registers for EventBus before the arguments are read, so the Subscribe methods below can
     * receive events from then on.
     */
    @Override
    public void initParams(Bundle bundle) {
        super.initParams(bundle);
        registerEventBus();
        if (getArguments() != null) {
            question = (CourseQuestionListBean) getArguments().getSerializable("bean");
            userId = getArguments().getString("goodsId");
            levelId = getArguments().getString("levelId");
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }

    @Override
    public void onApiError(String message, String code) {
        super.onApiError(message, code);
    }

    @Override
    public void showTranscodedVideo(Object data) {

    }

    /**
     * Called after the presenter's submitAnswer succeeds. setComplete(1) makes later btnSubmit
     * taps post NextQuestionEvent and makes stopRecord return at once. The layout changes to the
     * completed form with a 130 dp bottom padding.
     */
    @Override
    public void showSubmitSuccess(Object result) {
        showMessage(getString(R.string.submit_success));
        question.setComplete(1);
        linerMyAnswer.setVisibility(View.VISIBLE);
        linerVoice.setVisibility(View.GONE);
        linerScorll.setPadding(
                SizeUtils.dp2px(20.0F),
                0,
                SizeUtils.dp2px(20.0F),
                SizeUtils.dp2px(130.0F));
        updateButtonState(serialNumber, btnSubmit);
    }

    /**
     * setupCommentList must run before initQuestionView, because a completed question calls
     * loadComments, which adds to the list and adapter created there.
     */
    @Override
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        // Only type 16 changes the label, to the recording-question text; any other type keeps the
        // layout's text.
        if (optionType == 16) {
            tvAnswerType.setText("录音题");
        }
        setupCommentList();
        initQuestionView();
        commentAdapter.setDownloadManage(downloadManager);
    }

    /**
     * Receives the upload result as a URL string. An empty result shows the upload error and
     * submits nothing. For example, file "a.mp3" of 2048 bytes and 7 seconds is submitted as url +
     * "?name=a.mp3&size=2048&duration=7", while setUserAnswer keeps the bare url and tvVioceTime
     * shows 7″.
     */
    @Override
    public void onSuccess(Object result) {
        String url = (String) result;
        if (!TextUtils.isEmpty(url)) {
            tvVioceTime.setText(recordSeconds + "″");
            question.setUserAnswer(url);
            url += "?name=" + recordFile.getName() + "&size=" + fileSize + "&duration=" + recordSeconds;

            SubmitAnswerBean bean = new SubmitAnswerBean(url, userId, levelId, question.getId(), optionType);
            presenter.submitAnswer(bean);
        } else {
            showTip(getString(R.string.up_error), R.drawable.ic_toast_error);
        }
    }

    /**
     * Nested scrolling is turned off so the list scrolls with the surrounding NestedScrollView
     * instead of on its own.
     */
    private void setupCommentList() {
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);

        commentAdapter.setClickListener(new CommentAdapter.OnCommentActionListener() {
                    @Override
                    public void onFileClick(LottieAnimationView animationView, int position, String type) {
                        // Positions at or past the list end are ignored. Type "3" stops playback
                        // with mode 3 and type "4" with mode 5 before handleCommentItem runs. Any
                        // other type stops nothing first.
                        if (position < comments.size()) {
                            if (type.equals("3")) {
                                stopPlaybackByMode(3);
                            } else if (type.equals("4")) {
                                stopPlaybackByMode(5);
                            }
                            handleCommentItem(comments, animationView, position, type);
                        }
                    }
                }
        );
    }

    // 初始化试题布局
    private void initQuestionView() {
        // Without a question or its detail bean, no title, attachment or layout state is set.
        if (question == null || question.getDetailStrBean() == null) return;

        CourseQuestionDetailStrBean detailStrBean = question.getDetailStrBean();

        tvAnswerTitle.setText(detailStrBean.getTitle());
        String adjunctStr = detailStrBean.getAdjunct();
        if (!TextUtils.isEmpty(adjunctStr)) {
            linerAnnex.setVisibility(View.VISIBLE);

            // Adjunct type "1" shows an image, "2" sets up the audio row and seek bar, and "3"
            // sets up the video player.
            String _type = detailStrBean.getAdjunctType();
            if (_type.equals("1")) {
                annexTypeImg.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(activity, adjunctStr, annexTypeImg);
                setupAnnexByType("1");
            } else if (_type.equals("2")) {
                relAnnexTypeVioce.setVisibility(View.VISIBLE);
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                annexCurrentTimeVioce.setText("00:00");
                annexTotalTimeVioce.setText(StringUtils.formatDuration(detailStrBean.getDuration()));

                // The duration string is in seconds and the seek bar works in milliseconds. For
                // example, "12.5" gives a max of 12500. Handler message 1 later replaces the max
                // with player.getDuration().
                double time = Double.parseDouble(detailStrBean.getDuration()) * 1000;
                seekProgressVioce.setMax((int) (time));
                // audioUrl is what updatePlaybackState, onSeekFinished and the play button compare
                // against to tell the question audio apart from the user's recording.
                audioUrl = adjunctStr;
                seekProgressVioce.setOnSeekBarChangeListener(this);
            } else if (_type.equals("3")) {
                annexVideoCardView.setVisibility(View.VISIBLE);
                annexTypeVideo.setUp(adjunctStr, "");
                ImageLoader.loadVideoCover(activity, adjunctStr, annexTypeVideo.posterImageView);
                setupAnnexByType("3");
            }
        }
        // A completed question shows the stored answer and its comments and hides the record
        // button. Its bottom padding is SizeUtils.dp2px(130) instead of the SizeUtils.dp2px(190) used while the recording
        // controls are shown.
        if (question.getComplete() == 1) {
            //完成 显示我的答案
            linerMyAnswer.setVisibility(View.VISIBLE);
            // The duration label is derived from the stored answer string by
            // StringUtils.getAnswerDuration.
            tvVioceTime.setText(StringUtils.getAnswerDuration(question.getUserAnswer()));
            loadComments();
            updateButtonState(serialNumber, btnSubmit);

            linerBotRecording.setVisibility(View.GONE);
            linerBot.setVisibility(View.VISIBLE);
            linerVoice.setVisibility(View.GONE);
            linerScorll.setPadding(
                    SizeUtils.dp2px(20.0F),
                    0,
                    SizeUtils.dp2px(20.0F),
                    SizeUtils.dp2px(130.0F));
        } else {
            // The playback ring in flProgressBar stays hidden until stopRecord shows it after a
            // recording.
            linerMyAnswer.setVisibility(View.GONE);
            linerBotRecording.setVisibility(View.GONE);
            linerBot.setVisibility(View.VISIBLE);
            linerVoice.setVisibility(View.VISIBLE);
            flProgressBar.setVisibility(View.GONE);
            btnSubmit.setText("提交");
            //未完成+未发送 显示录音按钮
            linerScorll.setPadding(
                    SizeUtils.dp2px(20.0F),
                    0,
                    SizeUtils.dp2px(20.0F),
                    SizeUtils.dp2px(190.0F));
        }
    }


    /**
     * Runs two self-repeating loops on the main thread. Message 1 updates the question audio seek
     * bar and time labels, and message 2 updates the recording ring. Each run posts itself again
     * after 500 ms until the messages are removed or player is null. For example, a position of
     * 30500 ms shows formatSeconds(30), because integer division drops the remainder.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://题目播放
                    if (player != null) {
                        seekProgressVioce.setMax(player.getDuration());
                        seekProgressVioce.setProgress(player.getCurrentPosition());
                        handler.sendEmptyMessageDelayed(1, 500);
                        annexCurrentTimeVioce.setText(StringUtils.formatSeconds(player.getCurrentPosition() / 1000));
                        annexTotalTimeVioce.setText(StringUtils.formatSeconds(player.getDuration() / 1000));
                    }
                    break;
                case 2://录音播放
                    if (player != null) {
                        progressVoice.setMax(player.getDuration());
                        progressVoice.setProgress(player.getCurrentPosition());
                        handler.sendEmptyMessageDelayed(2, 500);
                    }
                    break;
            }
        }
    };

    /**
     * 播放状态
     */
    private void updatePlaybackState(boolean isPlaying, boolean isEnd) {
        // Both loops are cleared first. Otherwise a second PLAYSTART would add another chain of
        // messages and the updates would run twice as often.
        handler.removeMessages(1);
        handler.removeMessages(2);

        if (isPlaying) {
            // The source is identified by comparing the player's current URL. The matching loop
            // starts, and the other source's button is reset to its play icon.
            if (audioUrl.equals(player.getCurrentUrl())) {//题目音频播放
                handler.sendEmptyMessage(1);
                ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            } else if (filePath != null && filePath.equals(player.getCurrentUrl())) {//录音播放
                handler.sendEmptyMessage(2);
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            }
        } else {
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            // When playback finishes, the bar is filled to its max and, for the question audio,
            // the label shows the full duration.
            if (isEnd && audioUrl.equals(player.getCurrentUrl())) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(StringUtils.formatSeconds(player.getDuration() / 1000));
            } else if (isEnd && filePath != null && filePath.equals(player.getCurrentUrl())) {
                progressVoice.setProgress(progressVoice.getMax());
            }
        }
    }
    /**
     * 根据附件类型设置对应的点击事件
     */
    private void setupAnnexByType(String adjunctType) {
        // An image tap passes the adjunct URL to showToast. Any play-state change of the
        // attachment video stops the recording and the audio player through mode 5, which does not
        // release the video itself.
        if ("1".equals(adjunctType)) {
            annexTypeImg.setOnClickListener(v -> showToast(question.getDetailStrBean().getAdjunct(), activity));
        } else if ("3".equals(adjunctType)) {
            annexTypeVideo.setOnJzPlayStateListener(state -> stopPlaybackByMode(5));
        }
    }

    /**
     * getActivity() is null once the fragment is detached, and then nothing is changed.
     */
    private void notifyActivityRecording(boolean enable) {
        AnswerActivity answerActivity = (AnswerActivity) getActivity();
        if (answerActivity != null) {
            answerActivity.setSwipeEnabled(enable);
        }
    }


    /**
     * 开始录音
     */
    private void startRecord() {
        // Mode 1 pauses the player and releases the video so nothing plays while the microphone
        // records.
        stopPlaybackByMode(1);
        linerBot.setVisibility(View.GONE);
        linerBotRecording.setVisibility(View.VISIBLE);
        // The counters are reset so the clock and the later file size describe only this
        // recording.
        recordSeconds = 0;
        fileSize = 0;
        progressVoice.setProgress(0);
        waveLineView.setVisibility(View.VISIBLE);
        // The 100 ms delay lets the wave view become visible before waveLineView.startAnim() runs.
        waveLineView.postDelayed(() -> waveLineView.startAnim(), 100);
        // The file name is "voice_" plus the question id plus a yyyyMMdd_HHmmss timestamp. For id
        // 42 it starts with "voice_42_". changeFileName must run before recorder.start() so the
        // new recording is written under this name.
        CharSequence timestamp = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA));
        String tempPath = "voice_" + question.getId() + "_" + timestamp;
        recorder.changeFileName(tempPath);
        recorder.start();
        startTimer();
    }

    /**
     * 开始计时
     */
    private void startTimer() {
        // Any earlier timer is cancelled first. Two timers would each add a second every second.
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the count and the label change are
                // posted to the UI thread. They are skipped when the activity or the label
                // reference is null.
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        if (tvRecordingTime != null) {
                            if (recordSeconds >= MAX_RECORD_SECONDS) {
                                stopRecord();
                            }
                            recordSeconds++;
                            tvRecordingTime.setText(StringUtils.formatRecordTime(recordSeconds));
                        }
                    });
                }
            }
        };
        // Zero delay with a 1000 ms period means the first tick runs at once and sets
        // recordSeconds to 1.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 停止录音
     */
    private void stopRecord() {
        // stopRecord is reached from pause, visibility changes, the playback modes and errors.
        // This guard makes those calls do nothing until the clock has ticked at least once. For a
        // completed question it makes them do nothing at all.
        if (recordSeconds < 1) return;
        if (question.getComplete() == 1) return;
        recorder.stop();
        cancelTimer();
        waveLineView.stopAnim();
        waveLineView.setVisibility(View.GONE);
        linerBotRecording.setVisibility(View.GONE);
        linerBot.setVisibility(View.VISIBLE);
        tvRecordingTime.setText("00:00");
        // After stopping, the playback ring and the submit button appear so the user can listen to
        // the take before uploading.
        flProgressBar.setVisibility(View.VISIBLE);
        ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        btnSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setText("提交");
    }

    /**
     * Can be called repeatedly. Each field is cancelled only when set and then set to null.
     */
    private void cancelTimer() {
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
     * 提交录音答案
     */
    private void submitVoiceAnswer() {
        // A network type of 0 is treated as having no connection, and nothing is uploaded.
        if (NetworkUtils.getNetworkType(activity) == 0) {
            showMessage(getString(R.string.up_network_state));
            return;
        }
        // A length below 1 byte means the file is missing or empty.
        fileSize = com.blankj.utilcode.util.FileUtils.getFileLength(filePath);
        if (fileSize < 1) {
            showMessage(getString(R.string.vioce_filepath_error));
            return;
        }
        // Integer division truncates to whole MiB. For example, 11,010,048 bytes gives 10 and
        // passes, while 11,534,336 bytes gives 11 and is rejected.
        if (fileSize / 1024 / 1024 > 10) {
            showTip(getString(R.string.up_mp3_size), R.drawable.ic_toast_warning);
            return;
        }
        // The file goes in a multipart part named "file" under its own name. The presenter uploads
        // it with the argument "3", and the resulting URL comes back through onSuccess.
        RequestBody req = RequestBody.create(MediaType.parse("file"), recordFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", recordFile.getName(), req);
        presenter.uploadFile(part, "3");
    }


    /**
     * 加载评论布局
     */
    private void loadComments() {
        // Only a non-empty comment list changes the view. A marker entry built with "99" is
        // inserted ahead of the comments, and the adapter is then refreshed.
        if ((question.getCommentList() != null) && (question.getCommentList().size() > 0)) {
            comments.add(new CommentListBean("99"));
            comments.addAll(question.getCommentList());
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The old userVisible value is checked before it is overwritten. A page that was visible
     * therefore stops all playback and recording with mode 6 when its hint changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if (userVisible) {
            stopPlaybackByMode(6);
        }
        userVisible = isVisible;
        Logger.logInfo("---Hint=" + userVisible + "----" + simpleName + "--" + serialNumber);
    }

    /**
     * Handles recorder state events. Non-visible pages return at once, because every page receives
     * the same recorder events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(RecordAudioEvent event) {
        if (!userVisible) {
            return;
        }
        // State 21 turns off paging in AnswerActivity and state 22 turns it back on, so the user
        // cannot swipe to another question during a recording.
        if (event.getType() == RecordAudioEvent.StateChange && event.getState() == RecordAudioEvent.RECORDING) {
            notifyActivityRecording(false);
        } else if (event.getType() == RecordAudioEvent.StateChange && event.getState() == RecordAudioEvent.PAUSE) {
            notifyActivityRecording(true);
            waveLineView.stopAnim();
            waveLineView.setVisibility(View.GONE);
        } else if (event.getType() == RecordAudioEvent.StateError) {
            stopRecord();
        } else if (event.getType() == RecordAudioEvent.SoundSize) {
            // Negative volumes are clamped to 0 before they reach the wave view.
            waveLineView.setVolume(Math.max(event.getVolume(), 0));
            Logger.logErrorTagged("vv", "-------录音大小=" + event.getVolume() + "--" + serialNumber);

        } else if (event.getType() == RecordAudioEvent.RecordResult) {
            // The result file is accepted only when its duration is positive. Otherwise
            // filePath and recordFile keep the previous recording. The ring max is set from that
            // value but is replaced by player.getDuration() once handler message 2 runs.
            long size = FileUtils.getDuration(event.getResultFile().getAbsolutePath());
            if (size > 0) {
                filePath = event.getResultFile().getAbsolutePath();
                recordFile = event.getResultFile();
                progressVoice.setProgress(0);
                progressVoice.setMax((int) size);
                Logger.logErrorTagged("vv", "-------录音秒数=" + recordSeconds + "-----录音Size=" + size + "----序号=" + serialNumber);
                Logger.logErrorTagged("vv", "-------录音路径=" + recordFile);
            }
        }
    }

    /**
     * 下载的状态更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent downEvent) {
        // Forwards download progress to the comment adapter, using the task key to find the item.
        // This handler does not check userVisible, so every page's adapter receives the updates.
        switch (downEvent.getDownState()) {
            case DownEvent.DOWN_STATE_START:
                commentAdapter.updateDownState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 2);
                break;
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
                // On completion the percent is passed as 100 rather than read from the task.
                commentAdapter.updateDownState(downEvent.getTask().getKey(), 100, 4);
                Logger.logErrorTagged("u", "---填空下载完成=");
                break;
        }

    }
    /**
     * Handles player events. Errors are treated like a pause, and ONPAUSE stops any running
     * recording.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        if (!userVisible)
            return;
        Logger.logError("====播音状态:" + serialNumber);

        switch (event.getCurrentState()) {
            case AudioStateEvent.PLAYSTART:
                updatePlaybackState(true, false);
                break;
            case AudioStateEvent.PLAYPAUSE:
                updatePlaybackState(false, false);
                break;
            case AudioStateEvent.PLAYFINISH:
                updatePlaybackState(false, true);
                break;
            case AudioStateEvent.PLAYERROR:
                updatePlaybackState(false, false);
                break;
            case AudioStateEvent.ONPAUSE:
                stopRecord();
                break;
        }
    }

    @OnClick({R.id.ic_voice_record, R.id.waveLineView, R.id.btn_submit, R.id.liner_my_answer_vioce, R.id.annex_vioce_ivbtn, R.id.iv_progress_stop})
    public void onClick(View view) {
        switch (view.getId()) {
            // Play or pause button for the question audio attachment. audioUrl stays empty when
            // the question has no audio attachment.
            case R.id.annex_vioce_ivbtn:
                if (TextUtils.isEmpty(audioUrl)) {
                    showMessage(getString(R.string.vioce_url_error));
                    return;
                }
                if (player != null) {
                    // Mode 2 stops the recording and the recording loop but keeps loop 1 for the
                    // question audio.
                    stopPlaybackByMode(2);
                    // A second tap while the question audio is the current source and player.isPlaying()
                    // is true takes the first branch. Any other case starts audioUrl from the
                    // beginning.
                    if (ObjectUtils.equals(player.getCurrentUrl(), audioUrl) && player.isPlaying()) {
                        player.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        player.play(audioUrl, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;

            // Plays the stored answer with viewVioce as its animation. Mode 3 first stops the
            // recording and both progress loops.
            case R.id.liner_my_answer_vioce://播放我的回答
                if (player != null) {
                    if (TextUtils.isEmpty(question.getUserAnswer())) {
                        showMessage(getString(R.string.vioce_url_error));
                        return;
                    }
                    stopPlaybackByMode(3);
                    player.play(question.getUserAnswer(), false, viewVioce);
                }
                break;
            case R.id.btn_submit:
                // The same button moves to the next question once the answer is complete, and
                // uploads the recording otherwise.
                if (question.getComplete() == 1) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else {
                    submitVoiceAnswer();
                }
                break;
            // Tapping the wave view during recording ends the recording. Hidden pages ignore the
            // tap.
            case R.id.waveLineView:
                Logger.logError("vv--结束录音---序号" + serialNumber);
                if (!userVisible)
                    return;
                stopRecord();
                break;
            // Recording starts only after requestRecordPermission grants every permission it asks
            // for.
            case R.id.ic_voice_record:
                Logger.logError("vv---开始录音--序号" + serialNumber);
                if (!userVisible)
                    return;
                requestRecordPermission();
                break;
            case R.id.iv_progress_stop://录音播放。 暂停
                togglePlayRecord();
                break;
        }
    }
    /**
     * Asks for the storage group and RECORD_AUDIO together. startRecord runs only when the
     * callback reports that all were granted.
     */
    public void requestRecordPermission() {
        XXPermissions.with(this).permission(Permission.Group.STORAGE).permission("android.permission.RECORD_AUDIO").request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                // When doNotAskAgain is set, startPermissionActivity() is called with the activity after the message
                // is shown. Otherwise only the refusal message is shown.
                if (doNotAskAgain) {
                    showMessage(getString(R.string.vioce_permission_open));
                    XXPermissions.startPermissionActivity(activity, permissions);
                } else {
                    showMessage(getString(R.string.vioce_permission_refuse));
                }
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    startRecord();
                } else {
                    // On a partial grant the wave view is paused and stopRecord is called, so any
                    // running recording ends.
                    waveLineView.onPause();
                    stopRecord();
                    showMessage(getString(R.string.vioce_permission_refuse));
                }
            }
        });
    }
    /**
     * Runs when a drag on the question audio seek bar ends. Only the non-playing branch sets the
     * time label, because while audio is playing, loop 1 refreshes it within 500 ms.
     */
    @Override
    public void onSeekFinished(SeekBar seekBar) {
        if (player != null) {
            // Seek bar progress is in milliseconds, so 65000 shows as formatSeconds(65). The third
            // argument to player.seekTo() is true only when the question audio is the current source
            // and player.isPlaying() is true.
            if (player.getCurrentUrl().equals(audioUrl) && player.isPlaying()) {
                Logger.logError("---音频附件拽进度true");
                player.seekTo(audioUrl, seekBar.getProgress(), true);
            } else {
                Logger.logError("---音频附件拽进度false");
                player.seekTo(audioUrl, seekBar.getProgress(), false);
                annexCurrentTimeVioce.setText(StringUtils.formatSeconds(seekBar.getProgress() / 1000));
            }
        }
    }

    /**
     * The modes differ in which of Jzvd.releaseAllVideos(), player.pause(), stopRecord() and the two handler loops
     * they touch. Mode 1 is used before recording and leaves any recording alone. Mode 2 is used
     * before the question audio and keeps loop 1. Mode 5 is used when the video changes state and
     * does not call Jzvd.releaseAllVideos(). Mode 6 touches everything.
     */
    private void stopPlaybackByMode(int mode) {
        if (mode == 1) {
            Jzvd.releaseAllVideos();
            player.pause();
            handler.removeMessages(1);
            handler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        } else if (mode == 2) {
            Jzvd.releaseAllVideos();
            handler.removeMessages(2);
            stopRecord();
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        } else if (mode == 3) {
            Jzvd.releaseAllVideos();
            stopRecord();
            handler.removeMessages(1);
            handler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        } else if (mode == 4) {
            Jzvd.releaseAllVideos();
            stopRecord();
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else if (mode == 5) {
            stopRecord();
            player.pause();
            handler.removeMessages(1);
            handler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        } else if (mode == 6) {
            Jzvd.releaseAllVideos();
            player.pause();
            handler.removeMessages(1);
            handler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            stopRecord();
        }
    }

    private void togglePlayRecord() {
        Logger.logError("vv---开始录音--序号" + serialNumber + "---mFilePath" + filePath);
        // Both an empty path and a non-positive file length are rejected before the player is
        // touched.
        if (TextUtils.isEmpty(filePath)) {
            showMessage(getString(R.string.vioce_filepath_error));
            return;
        }
        fileSize = com.blankj.utilcode.util.FileUtils.getFileLength(filePath);
        if (fileSize <= 0) {
            showMessage(getString(R.string.vioce_filepath_error));
            return;
        }
        if (player != null) {
            // Mode 3 also stops loop 2. A PLAYSTART event for the recording starts it again
            // through updatePlaybackState.
            stopPlaybackByMode(3);
            // When the recording is the current source and player.isPlaying() is true, tapping calls
            // player.pause(). Otherwise the recording starts and the icon switches to the stop image.
            if (ObjectUtils.equals(player.getCurrentUrl(), filePath) && player.isPlaying()) {
                player.pause();
                ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            } else {
                player.play(filePath, true, null);
                ivProgressStop.setImageResource(R.drawable.ic_vocie_stop_pro);
            }
        }
    }

    /**
     * Removes every pending handler message so neither loop writes to views after they are gone,
     * and cancels the recording timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        cancelTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (waveLineView != null) {
            waveLineView.release();
        }
        if (comments != null) {
            comments.clear();
            comments = null;
        }
        if (waveLineView != null) {
            waveLineView.release();
        }
        if (commentAdapter != null) {
            commentAdapter.clearViews();
        }
    }

    /**
     * Leaving the screen pauses the wave animation and stops any recording in progress.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.logError("停止录音");
        if (waveLineView != null) {
            waveLineView.onPause();
            stopRecord();
        }
    }

    /**
     * Resumes wave view rendering that onPause paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (waveLineView != null) {
            waveLineView.onResume();
        }
    }
}
