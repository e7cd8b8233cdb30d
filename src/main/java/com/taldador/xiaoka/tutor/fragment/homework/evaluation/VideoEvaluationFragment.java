/*
 * Shows one video-answer homework question and carries the student's video from picking to
 * submission. A picked file is checked and uploaded through the presenter. The URL it returns is
 * sent for transcoding, and the transcoded URL is submitted together with the file's name, size
 * and duration. The presenter reports back through onSuccess, showTranscodedVideo and
 * showSubmitSuccess, with uploadedUrl holding the state between those steps. An optional
 * attachment is shown above the answer; its audio plays through the inherited player, while
 * progressHandler and EventBus audio events keep the controls in step. A completed question shows
 * the submitted video and its comments, and DownEvent reports the progress of comment-file
 * downloads.
 */
package com.taldador.xiaoka.tutor.fragment.homework.evaluation;

import android.annotation.SuppressLint;
import android.os.Build;
import android.net.Uri;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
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
import com.taldador.xiaoka.tutor.entity.homework.anwser.VideoTranscodeBean;
import com.taldador.xiaoka.tutor.entity.homework.evaluation.HomeWorkAnswerBean;

import app.common.ImageLoader;
import app.common.lang.util.ObjectUtils;
import app.common.module.core.util.PictureImageEngineProvider;
import app.tutor.presenter.AnswerUploadPresenter;
import app.tutor.util.DownloadHelper;
import app.tutor.util.StringUtils;
import app.user.profile.view.AnswerUploadView;
import com.taldador.commonlib.utils.NetworkUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频作业：选视频上传、转码后提交；已完成的显示我的视频和导师点评
 */
public class VideoEvaluationFragment extends BaseEvaluationFragment<AnswerUploadPresenter> implements AnswerUploadView {
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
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
    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;
    @BindView(R.id.liner_video_up)
    public LinearLayout linerVideoUp;
    @BindView(R.id.video_cardView)
    public CardView videoCardView;
    @BindView(R.id.video_answer)
    public AGVideo videoAnswer;
    @BindView(R.id.tv_retry_up)
    public TextView tvRetryUp;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.btn_last_submit)
    public Button btnLastSubmit;
    @BindView(R.id.btn_next_submit)
    public Button btnNextSubmit;
    public String goodsId;
    public String syllabusId;
    public String syllabusWorkId;
    public CourseQuestionListBean question;
    public String serialNumber;
    /**
     * Question kind from newInstance. Type 15 relabels the type text in initData, and the value is
     * also sent with the submitted answer.
     */
    public int optionType;
    public List<CommentListBean> comments;
    public CommentAdapter commentAdapter;
    /**
     * Visibility given by the last setUserVisibleHint call; audioState checks it so only the page
     * the user sees reacts to the shared player.
     */
    public boolean userVisible;
    /**
     * Duration of the chosen video as a string. It is filled after the format and size checks pass
     * and appended to the submitted answer; until then it stays "0".
     */
    public String duration = "0";
    /**
     * submitAnswer treats a non-empty value as ready to submit and an empty value as a sign that
     * the file must be uploaded first.
     */
    public String uploadedUrl = "";//已转码的视频路径
    public File videoFile;//本地选择的视频文件

    //监听声音进度
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && player != null) {
                seekProgressVioce.setMax(player.getDuration());
                seekProgressVioce.setProgress(player.getCurrentPosition());
                sendEmptyMessageDelayed(1, 500);
                // Positions are divided by 1000 before formatting and the remainder is dropped;
                // for example, 65,300 ms is formatted from 65 seconds.
                annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getCurrentPosition() / 1000));
                annexTotalTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
            }
        }
    };

    /**
     * Every value goes into the fragment's arguments Bundle; initParams reads them back under the
     * same keys.
     */
    public static VideoEvaluationFragment newInstance(String serialNumber, String goodsId,
                                                      String syllabusId, int optionType,
                                                      CourseQuestionListBean bean) {
        VideoEvaluationFragment fragment = new VideoEvaluationFragment();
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
    public int getLayoutId() {
        return R.layout.fragment_que_evaluation_video;
    }

    @Override
    public AnswerUploadPresenter createPresenter() {
        return new AnswerUploadPresenter(this);
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        registerEventBus();
        if (getArguments() != null) {
            question = (CourseQuestionListBean) getArguments().getSerializable("bean");
            goodsId = getArguments().getString("goodsId");
            syllabusId = getArguments().getString("syllabusId");
            // The "bean" argument must be present, because syllabusWorkId is read from it without
            // a null check.
            syllabusWorkId = question.getSyllabusWorkId();
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }

    @Override
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        // Only type 15 sets this label; other values keep the text from the layout.
        if (optionType == 15) {
            tvAnswerType.setText("视频题");
        }
        // Must run before bindQuestionDetail, because showComments adds to comments and notifies
        // commentAdapter, and both are created here.
        initCommentList();
        bindQuestionDetail();
        // Hands the inherited downloadManager to the adapter; download progress comes back through
        // downFileState.
        commentAdapter.setDownloadManage(downloadManager);
    }

    private void initCommentList() {
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        // Tapping a comment file first stops whatever would play alongside it, then plays the file
        // through the inherited playCommentContent.
        commentAdapter.setClickListener(new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onFileClick(LottieAnimationView imgView, int pos, String type) {
                // Ignores a position that is no longer inside the list.
                if (pos < comments.size()) {
                    // Type "3" stops the attachment's progress polling, releases all video players
                    // and resets the audio icon. Type "4" pauses the audio player. Any other type
                    // goes straight to playback.
                    if (type.equals("3")) {
                        progressHandler.removeMessages(1);
                        stopMedia(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else if (type.equals("4")) {
                        stopMedia(true);
                    }
                    playCommentContent(comments, imgView, pos, type);
                }
            }
        });
    }

    /**
     * Fills the title and attachment, then picks the answer area from the completion flag. The
     * listeners at the end are attached even when question or its detail is null.
     */
    private void bindQuestionDetail() {
        if (question != null && question.getDetailStrBean() != null) {
            CourseQuestionDetailStrBean detailBean = question.getDetailStrBean();
            tvAnswerTitle.setText(detailBean.getTitle());
            String fileUrl = detailBean.getAdjunct();
            // Without an attachment URL, linerAnnex keeps its layout visibility. Otherwise the
            // adjunct type picks the image, audio or video view, and an unknown type shows none of
            // them.
            if (!TextUtils.isEmpty(fileUrl)) {
                linerAnnex.setVisibility(View.VISIBLE);
                String type = detailBean.getAdjunctType();
                if (type.equals("1")) {//图片
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.load(activity, fileUrl, annexTypeImg);
                } else if (type.equals("2")) {//音频
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(StringUtils.formatDuration(detailBean.getDuration()));
                    // The duration string is in seconds and is converted to milliseconds for the
                    // bar; for example, "12.5" gives a max of 12500. A non-numeric string makes
                    // parseDouble throw here.
                    seekProgressVioce.setMax((int) (Double.parseDouble(detailBean.getDuration()) * 1000));
                    // Stored in the inherited audioPath; onClick, updatePlaybackState and
                    // onSeekFinished compare the player's current URL against it.
                    audioPath = fileUrl;
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (type.equals("3")) {//视频
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(fileUrl, "");
                    ImageLoader.loadVideoCover(activity, fileUrl, annexTypeVideo.posterImageView);
                }
            }
            //作答情况
            if (question.getComplete() == 1) {
                // Completed (1): the upload area is hidden, the submitted video from
                // getUserAnswer() is prepared with its cover, and the comments are listed.
                linerVideoUp.setVisibility(View.GONE);
                videoCardView.setVisibility(View.VISIBLE);
                videoAnswer.setUp(question.getUserAnswer(), "");
                ImageLoader.loadVideoCover(activity, question.getUserAnswer(), videoAnswer.posterImageView);
                showComments();
            } else {
                // Not completed: only the upload area shows. tvRetryUp appears later, after a
                // transcode succeeds.
                tvRetryUp.setVisibility(View.GONE);
                videoCardView.setVisibility(View.GONE);
                linerVideoUp.setVisibility(View.VISIBLE);
            }
            // onClick later decides by the buttons' texts, so the labels they get here decide what
            // a tap does.
            updateNavButtons(serialNumber, question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        }
        annexTypeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(question.getDetailStrBean().getAdjunct(), activity);
            }
        });
        // 播放任一视频时停止音频
        AGVideo.OnPlayStateListener stopAudio = new AGVideo.OnPlayStateListener() {
            @Override
            public void onStateChanged(int state) {
                stopMedia(true);
            }
        };
        // Any play-state change of either player, the attachment or the answer, pauses the audio
        // through stopMedia(true) and resets its icon.
        annexTypeVideo.setOnJzPlayStateListener(stopAudio);
        videoAnswer.setOnJzPlayStateListener(stopAudio);
    }

    private void showComments() {
        if (question.getCommentList() != null && question.getCommentList().size() > 0) {
            // An entry built with "99" is placed first, followed by the question's comments.
            // Nothing is added when the comment list is null or empty.
            comments.add(new CommentListBean("99"));
            comments.addAll(question.getCommentList());
            commentAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_last_submit, R.id.btn_next_submit, R.id.btn_submit,
            R.id.liner_video_up, R.id.tv_retry_up})
    public void onClick(View v) {
        // The voice button, the upload area, the retry text and the three buttons all come through
        // this switch.
        switch (v.getId()) {
            case R.id.annex_vioce_ivbtn:
                // No audio attachment was bound, so there is nothing to play.
                if (TextUtils.isEmpty(audioPath)) {
                    showMessage(getString(R.string.vioce_url_error));
                    return;
                }
                // Videos are released first so that audio does not play over a video. With a null
                // player the tap does nothing.
                if (player != null) {
                    stopMedia(false);
                    // A tap while this attachment is playing pauses it. Otherwise, including when
                    // the player holds another URL, playback of audioPath starts.
                    if (ObjectUtils.equals(player.getCurrentUrl(), audioPath) && player.isPlaying()) {
                        player.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        player.play(audioPath, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
            case R.id.liner_video_up://上传
            case R.id.tv_retry_up://重试上传
                // Both open the picker; the upload itself starts from the picker's result.
                openVideoPicker();
                break;
            case R.id.btn_submit:
                // The main button acts on its current label: submit, next or previous.
                // NextQuestionEvent(true) moves forward and false moves back, posted on EventBus.
                if (btnSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else if (btnSubmit.getText().equals("上一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(false));
                }
                break;
            case R.id.btn_last_submit:
                EventBus.getDefault().post(new NextQuestionEvent(false));
                break;
            case R.id.btn_next_submit:
                // Any other label on the next button makes the tap do nothing.
                if (btnNextSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnNextSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }
                break;
        }
    }

    /**
     * 已转码则提交（带文件名、大小、时长），否则先上传所选视频
     */
    private void submitAnswer() {
        // With uploadedUrl set, the answer is submitted. Otherwise the upload is tried again, and
        // the student must tap again after the transcode finishes.
        if (!TextUtils.isEmpty(uploadedUrl)) {
            // Example: uploadedUrl "U", a file "my clip.mp4" of 1048576 bytes and duration "30"
            // give "U?name=my%20clip.mp4&size=1048576&duration=30".
            String answer = uploadedUrl + "?name=" + Uri.encode(videoFile.getName()) + "&size=" + videoFile.length() + "&duration=" + duration;
            presenter.submitHomework(new HomeWorkAnswerBean(question.getId(), goodsId, syllabusId,
                    syllabusWorkId, optionType, answer));
        } else {
            checkAndUploadVideo();
        }
    }

    /**
     * 打开相册选择视频
     */
    private void openVideoPicker() {
        // The gallery is limited to MPEG, MP4, AVI and 3GP, with no camera and one item.
        // isAndroidQTransform(true) supplies the path that is read on Android Q and later.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .queryMimeTypeConditions(PictureMimeType.ofMPEG(), PictureMimeType.ofMP4(), PictureMimeType.ofAVI(), PictureMimeType.of3GP())
                .isCamera(false)
                .setPictureUIStyle(DownloadHelper.getPictureStyle())
                .maxSelectNum(1)
                .isAndroidQTransform(true)
                .imageEngine(PictureImageEngineProvider.getInstance())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                videoFile = new File(result.get(0).getAndroidQToPath());
                            } else {
                                videoFile = new File(result.get(0).getPath());
                            }
                            // A new pick clears any earlier transcoded URL, so that URL cannot be
                            // submitted with the new file.
                            uploadedUrl = "";
                            // The upload starts right after picking; a file that does not exist is
                            // ignored with no message.
                            if (videoFile.exists()) {
                                checkAndUploadVideo();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void checkAndUploadVideo() {
        // A network type of 0 shows up_network_state and stops before any file check.
        if (NetworkUtils.getNetworkType(activity) == 0) {
            showMessage(getString(R.string.up_network_state));
            return;
        }
        if (videoFile != null && videoFile.exists()) {
            if (!StringUtils.isMp4File(videoFile.getAbsolutePath())) {
                showTip(getString(R.string.up_mp4_format), R.drawable.ic_toast_warning);
                return;
            }
            // Integer division in MiB: 52,428,800 bytes gives 50 and passes, while 51 MiB gives 51
            // and is rejected, so any size below 51 MiB is accepted.
            if (videoFile.length() / 1024L / 1024L > 50L) {
                showTip(getString(R.string.up_mp4_size), R.drawable.ic_toast_warning);
                return;
            }
            // Measured before upload and kept for the answer string built in submitAnswer.
            duration = "" + StringUtils.getVideoDuration(videoFile.getAbsolutePath());
            try {
                RequestBody requestFile = RequestBody.create(MediaType.parse("video/mp4"), videoFile);
                // The part's file name is URL-encoded as UTF-8, so "my clip.mp4" is sent as
                // "my+clip.mp4"; "3" is passed to the presenter unchanged.
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", URLEncoder.encode(videoFile.getName(), "UTF-8"), requestFile);
                presenter.uploadFile(part, "3");
            } catch (UnsupportedEncodingException e) {
                showMessage("无法识别文件名称");
            }
        } else {
            showMessage("请选择视频文件");
        }
    }

    @Override
    public void onSuccess(Object data) {
        // Receives the uploaded URL. uploadedUrl stays empty until the transcode succeeds, so a
        // submit tap in between starts a new upload.
        String url = (String) data;
        uploadedUrl = "";
        if (!TextUtils.isEmpty(url)) {
            presenter.transcodeVideo(new VideoTranscodeBean(url, 1, "xiaoka", "study"));
        } else {
            showTip(getString(R.string.up_error), R.drawable.ic_toast_error);
        }
    }

    /**
     * 转码完成：预览本地视频，可提交
     */
    @Override
    public void showTranscodedVideo(Object data) {
        // Called with the transcoded URL. An empty result leaves uploadedUrl empty, so the next
        // submit uploads again.
        String url = (String) data;
        if (!TextUtils.isEmpty(url)) {
            showTip(getString(R.string.up_success), R.drawable.ic_toast_finish);
            uploadedUrl = url;
            // The transcoded URL also becomes the question's user answer, while the preview below
            // plays the local videoFile.
            question.setUserAnswer(url);
            tvRetryUp.setVisibility(View.VISIBLE);
            linerVideoUp.setVisibility(View.GONE);
            videoCardView.setVisibility(View.VISIBLE);
            videoAnswer.setUp(videoFile.getAbsolutePath(), "");
            ImageLoader.loadVideoCover(activity, videoFile.getAbsolutePath(), videoAnswer.posterImageView);
            updateNavButtons(serialNumber, maxProgress, btnSubmit, btnLastSubmit, btnNextSubmit);
        } else {
            uploadedUrl = "";
            showTip(getString(R.string.up_error), R.drawable.ic_toast_error);
        }
    }

    @Override
    public void showSubmitSuccess(Object data) {
        showMessage(getString(R.string.submit_success));
        // Marked complete locally, so the refreshed buttons treat the question as answered.
        question.setComplete(1);
        tvRetryUp.setVisibility(View.GONE);
        updateNavButtons(serialNumber, question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        // Moves to the next question automatically. The subscribe event is posted only for serial
        // numbers that StringUtils.shouldSubscribe accepts.
        EventBus.getDefault().post(new NextQuestionEvent(true));
        if (StringUtils.shouldSubscribe(serialNumber)) {
            EventBus.getDefault().post(new SubscribeTeacherEvent());
        }
    }

    //停止播放
    private void stopMedia(boolean isVideo) {
        // true pauses the audio player and resets its icon; the video listener and type "4"
        // comments use it. false releases every Jzvd video player and is used before the
        // attachment audio or a type "3" comment plays.
        if (isVideo) {
            player.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Checks the previous visibility. A page that was visible releases its videos, pauses the
        // audio and ends polling on any call, and only then is the new value stored.
        if (userVisible) {
            Jzvd.releaseAllVideos();
            player.pause();
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        userVisible = isVisibleToUser;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        // Player events are shared, so only the visible page updates its controls.
        if (userVisible) {
            switch (event.getCurrentState()) {
                case AudioStateEvent.PLAYSTART:
                    updatePlaybackState(true, false);
                    break;
                case AudioStateEvent.PLAYPAUSE:
                case AudioStateEvent.PLAYERROR:
                    updatePlaybackState(false, false);
                    break;
                case AudioStateEvent.PLAYFINISH:
                    updatePlaybackState(false, true);
                    break;
            }
        }
    }

    private void updatePlaybackState(boolean isPlay, boolean finished) {
        // Polling starts only while the player is on this attachment. A pause, an error, a finish
        // or a different URL stops polling and resets the icon.
        if (isPlay && audioPath.equals(player.getCurrentUrl())) {
            progressHandler.sendEmptyMessage(1);
        } else {
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (finished) {
                // On finish, the bar is pushed to its end and the current time shows the full
                // duration, because polling has stopped before a last update.
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
            }
        }
    }

    @Override
    public void onSeekFinished(SeekBar seekBar) {
        if (player != null) {
            // While this audio plays, the seek is applied with true. Otherwise seekTo gets false,
            // and the label is set here because no polling is running.
            if (player.getCurrentUrl().equals(audioPath) && player.isPlaying()) {
                player.seekTo(audioPath, seekBar.getProgress(), true);
            } else {
                player.seekTo(audioPath, seekBar.getProgress(), false);
                annexCurrentTimeVioce.setText(StringUtils.formatTime(seekBar.getProgress() / 1000));
            }
        }
    }

    //点评文件下载状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent event) {
        // Each download state becomes an adapter update for the task's key, and the trailing
        // numbers go to the adapter unchanged. Completion always reports 100 percent.
        switch (event.getDownState()) {
            case DownEvent.DOWN_STATE_START:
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
                commentAdapter.updateDownState(event.getTask().getKey(), 100, 4);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing every message ends the 500 ms loop, so it stops touching views after they are
        // gone.
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        // The comment list is emptied and dropped, and the adapter releases its views, so nothing
        // keeps the destroyed views' data.
        if (comments != null) {
            comments.clear();
            comments = null;
        }
        if (commentAdapter != null) {
            commentAdapter.clearViews();
        }
    }
}
