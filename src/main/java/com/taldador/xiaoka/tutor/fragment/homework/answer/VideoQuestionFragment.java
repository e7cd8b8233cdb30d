/*
 * Shows one video-answer homework question and carries the student's video from gallery pick to
 * submission. initParams reads the question and ids from the arguments, and initData shows the
 * title and any image, audio or video attachment. It then shows either the stored answer with
 * teacher comments or the upload prompt. A picked file passes checkAndUploadVideo and is uploaded
 * through the presenter; onSuccess asks for transcoding, and showTranscodedVideo keeps the
 * returned URL in uploadedUrl, which submitAnswer needs before it sends anything. Audio attachment
 * progress is polled by progressHandler, while EventBus events drive the play icon and the
 * download progress of comment files.
 */
package com.taldador.xiaoka.tutor.fragment.homework.answer;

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
import androidx.core.widget.NestedScrollView;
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
import com.taldador.xiaoka.tutor.entity.homework.anwser.CommentListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.VideoTranscodeBean;

import app.common.ImageLoader;
import app.common.Logger;
import app.tutor.presenter.AnswerUploadPresenter;
import app.user.profile.view.AnswerUploadView;
import app.tutor.util.DownloadHelper;
import app.common.module.core.util.PictureImageEngineProvider;
import com.taldador.commonlib.utils.NetworkUtils;
import app.tutor.util.StringUtils;
import com.blankj.utilcode.util.ObjectUtils;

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
 * 视频题
 */
public class VideoQuestionFragment extends BaseQuestionFragment<AnswerUploadPresenter> implements AnswerUploadView {
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    @BindView(R.id.tv_retry_up)
    public TextView tvRetryUp;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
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
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.liner_video_up)
    public LinearLayout linerVideoUp;
    @BindView(R.id.video_answer)
    public AGVideo videoAnswer;
    @BindView(R.id.video_cardView)
    public CardView videoCardView;
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;
    /**
     * Backing list shared with commentAdapter; loadComments fills it and onDestroyView clears it
     * and sets it to null, so it holds data only between initData and onDestroyView.
     */
    public List<CommentListBean> comments;
    public CourseQuestionListBean question;
    public CommentAdapter commentAdapter;
    public String serialNumber;
    public String goodsId;
    public String levelId;
    /**
     * Question type code from the arguments; 15 sets the video label in initData, and the value is
     * passed unchanged into SubmitAnswerBean.
     */
    public int optionType;
    /**
     * Last value given to setUserVisibleHint; audioState ignores events while it is false, and the
     * hint handler reads the old value to stop playback when the page is left.
     */
    public boolean userVisible;
    /**
     * Video length as text, set by checkAndUploadVideo from the chosen file and appended to the
     * submitted answer URL; it stays "0" until a file has been checked.
     */
    public String duration = "0";
    /**
     * Empty means nothing is ready to submit. It is cleared on a new pick and again when an upload
     * succeeds, and it is set only when transcoding returns a non-empty URL.
     */
    public String uploadedUrl = "";//已转码的视频路径
    public File videoFile;//本地选择的视频文件


    //UI更新handler
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (player != null) {
                    seekProgressVioce.setMax(player.getDuration());
                    seekProgressVioce.setProgress(player.getCurrentPosition());
                    sendEmptyMessageDelayed(1, 500);
                    // Player positions are in milliseconds and are divided by 1000 for formatTime,
                    // so a position of 65400 passes 65.
                    annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getCurrentPosition() / 1000));
                    annexTotalTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
                }
            }
        }
    };

    @Override
    public AnswerUploadPresenter createPresenter() {
        return new AnswerUploadPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_video;
    }

    /**
     * Receives the transcoded URL as a String. A non-empty value ends the upload: the retry link
     * appears, the picked file is previewed and the submit button shows, so submitAnswer can now
     * use uploadedUrl. An empty value clears uploadedUrl and shows the error tip.
     */
    @Override
    public void showTranscodedVideo(Object o) {
        String url = (String) o;
        if (!TextUtils.isEmpty(url)) {
            showTip(getString(R.string.up_success), R.drawable.ic_toast_finish);
            uploadedUrl = url;
            Logger.logError("----转码成功");
            tvRetryUp.setVisibility(View.VISIBLE);
            linerVideoUp.setVisibility(View.GONE);
            videoCardView.setVisibility(View.VISIBLE);
            // The preview plays the local file rather than the transcoded URL, so videoFile must
            // still hold the picked file at this point.
            videoAnswer.setUp(videoFile.getAbsolutePath(), "");
            ImageLoader.loadVideoCover(activity, videoFile.getAbsolutePath(), videoAnswer.posterImageView);
            btnSubmit.setText("提交");
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            uploadedUrl = "";
            showTip(getString(R.string.up_error), R.drawable.ic_toast_error);
        }
    }


    /**
     * 音频播放状态更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        // A page that is not visible skips these events, so it does not change its icon or start
        // its progress loop.
        if (userVisible) {
            int stateNum = event.getCurrentState();
            switch (stateNum) {
                case AudioStateEvent.PLAYSTART:
                    updatePlayState(true, false);
                    break;
                case AudioStateEvent.PLAYPAUSE:
                case AudioStateEvent.PLAYERROR:
                    updatePlayState(false, false);
                    break;
                case AudioStateEvent.PLAYFINISH:
                    updatePlayState(false, true);
                    break;
            }
        }
    }


    private void updatePlayState(boolean isPlaying, boolean finish) {
        // The progress loop starts only when the player's current URL is this page's attachment. A
        // start event for another URL falls through to the else branch, which stops the loop and
        // resets the icon.
        if (isPlaying && audioUrl.equals(player.getCurrentUrl())) {
            progressHandler.sendEmptyMessage(1);//发送消息
        } else {
            progressHandler.removeMessages(1);//移除消息
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (finish) {
                // On finish the bar is set to its maximum and the label to the full length,
                // because the last polled position can fall short of the end.
                seekProgressVioce.setProgress(seekProgressVioce.getMax());//进度最大显示
                annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));//总时间显示
            }
        }
    }


    /**
     * 下载状体监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent event) {
        // Maps each download event to a numeric state for the adapter row with the task key: start
        // or resume gives 2, stop 3, complete 4 with the percent forced to 100, and fail 5.
        // Running events only update the percentage.
        int eventStatus = event.getDownState();
        switch (eventStatus) {
            case DownEvent.DOWN_STATE_START:
            case DownEvent.DOWN_STATE_RESUME:
                commentAdapter.updateDownState(event.getTask().getKey(), event.getTask().getPercent(), 2);
                break;
            case DownEvent.DOWN_STATE_RUNNING://下载中
                Logger.logErrorTagged("u", "---填空下载DOWN_STATE_RUNNING=");
                commentAdapter.updateProgress(event.getTask().getKey(), event.getTask().getPercent());
                break;
            case DownEvent.DOWN_STATE_STOP:
                commentAdapter.updateDownState(event.getTask().getKey(), event.getTask().getPercent(), 3);
                break;
            case DownEvent.DOWN_STATE_FAIL:
                commentAdapter.updateDownState(event.getTask().getKey(), event.getTask().getPercent(), 5);
                break;
            case DownEvent.DOWN_STATE_COMPLETE://下载完成
                commentAdapter.updateDownState(event.getTask().getKey(), 100, 4);
                Logger.logErrorTagged("u", "---填空下载完成=");
                break;
        }
    }


    @Override
    public void showSubmitSuccess(Object model) {
        // Marking the bean complete makes the submit button move on to the next question instead
        // of submitting again.
        showMessage(getString(R.string.submit_success));
        question.setComplete(1);
        tvRetryUp.setVisibility(View.GONE);
        updateButtonState(serialNumber, btnSubmit);
    }


    /**
     * Packs the arguments that initParams reads back. serialNumber and levelId are stored with
     * putSerializable but read with getString, which works because both values are Strings.
     */
    public static VideoQuestionFragment newInstance(String serialNumber, String goodsId, String levelId, int optionType, CourseQuestionListBean homeQuestion) {
        VideoQuestionFragment fragment = new VideoQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("serialNumber", serialNumber);
        args.putString("goodsId", goodsId);
        args.putSerializable("levelId", levelId);
        args.putInt("optionType", optionType);
        args.putSerializable("bean", homeQuestion);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initParams(Bundle bundle) {
        super.initParams(bundle);
        // Registers this fragment for the audio and download events handled by the @Subscribe
        // methods.
        registerEventBus();
        if (getArguments() != null) {
            question = (CourseQuestionListBean) getArguments().getSerializable("bean");
            goodsId = getArguments().getString("goodsId");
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
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        if (optionType == 15) {
            tvAnswerType.setText("视频题");
        }
        // Order matters: the comment adapter must exist before bindQuestionDetail, which can call
        // loadComments, and before setDownloadManage is called on it.
        initClickListeners();
        initCommentView();
        bindQuestionDetail();
        commentAdapter.setDownloadManage(downloadManager);
    }

    /**
     * 操作点击事件
     */
    private void initClickListeners() {
        annexTypeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(question.getDetailStrBean().getAdjunct(), activity);
            }
        });
        // Any state change in either video player pauses the audio player and resets its icon, so
        // audio and video do not play together.
        annexTypeVideo.setOnJzPlayStateListener(new AGVideo.OnPlayStateListener() {
            @Override
            public void onStateChanged(int state) {
                stopMediaPlayer(true);//停止音频播放器
            }
        });
        videoAnswer.setOnJzPlayStateListener(new AGVideo.OnPlayStateListener() {
            @Override
            public void onStateChanged(int state) {
                stopMediaPlayer(true);//停止音频播放器
            }
        });
    }

    /**
     * 评论列表
     */
    private void initCommentView() {
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        commentAdapter.setClickListener(new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onFileClick(LottieAnimationView view, int pos, String type) {
                // The position check skips clicks on rows past the end of the list. Type "3" is
                // audio: this page's progress loop and icon are reset and the video players are
                // released. Type "4" is video and pauses the audio player.
                if (pos < comments.size()) {
                    if (type.equals("3")) {//音频播放
                        progressHandler.removeMessages(1);//移除消息
                        stopMediaPlayer(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else if (type.equals("4")) {//视频播放
                        stopMediaPlayer(true);
                    }
                    handleCommentItem(comments, view, pos, type);
                }
            }
        });
    }


    /**
     * 题目展示
     */
    private void bindQuestionDetail() {
        // Nothing is bound without a question and its detail bean. Attachment type "1" is an
        // image, "2" audio and "3" video; any other type leaves the attachment container visible
        // but empty.
        if (question != null && question.getDetailStrBean() != null) {
            CourseQuestionDetailStrBean homeQuestionDetailStrBean = question.getDetailStrBean();
            tvAnswerTitle.setText(homeQuestionDetailStrBean.getTitle());//题目展示
            String annexUrl = homeQuestionDetailStrBean.getAdjunct();
            if (!TextUtils.isEmpty(annexUrl)) {
                linerAnnex.setVisibility(View.VISIBLE);
                String annexType = homeQuestionDetailStrBean.getAdjunctType();
                if (annexType.equals("1")) {//图片
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(activity, annexUrl, annexTypeImg);
                } else if (annexType.equals("2")) {//音频
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(StringUtils.formatDuration(homeQuestionDetailStrBean.getDuration()));
                    // Duration arrives as seconds in text, so "12.5" gives a bar maximum of 12500,
                    // the same millisecond scale the handler writes.
                    int totalTime = (int) (Double.parseDouble(homeQuestionDetailStrBean.getDuration()) * 1000);
                    seekProgressVioce.setMax(totalTime);
                    audioUrl = annexUrl;
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (annexType.equals("3")) {//视频
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(annexUrl, "");
                    ImageLoader.loadVideoCover(activity, annexUrl, annexTypeVideo.posterImageView);
                }
            }
            // Complete 1 means an answer was already submitted. The stored answer URL is set up in
            // the player and also used as the cover image, and comments are loaded; otherwise the
            // upload prompt is shown.
            if (question.getComplete() == 1) {
                linerVideoUp.setVisibility(View.GONE);
                videoCardView.setVisibility(View.VISIBLE);
                videoAnswer.setUp(question.getUserAnswer(), "");
                ImageLoader.loadImage(activity, question.getUserAnswer(), videoAnswer.posterImageView);
                updateButtonState(serialNumber, btnSubmit);
                loadComments();
            } else {
                btnSubmit.setText("提交");
                tvRetryUp.setVisibility(View.GONE);
                videoCardView.setVisibility(View.GONE);
                linerVideoUp.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 加载评论数据
     */
    private void loadComments() {
        // An entry built with "99" goes first, and only when there is at least one comment, so two
        // comments give three rows.
        if (question.getCommentList() != null && question.getCommentList().size() > 0) {
            comments.add(new CommentListBean("99"));
            comments.addAll(question.getCommentList());
            commentAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_submit, R.id.liner_video_up, R.id.tv_retry_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.annex_vioce_ivbtn://播放点击事件
                if (TextUtils.isEmpty(audioUrl)) {
                    showMessage(getString(R.string.vioce_url_error));
                    return;
                }
                if (player != null) {
                    stopMediaPlayer(false);
                    // The video players are released first. A tap then pauses if this attachment
                    // is the URL that is playing, and otherwise starts it. ObjectUtils.equals also
                    // copes with a null current URL.
                    if (ObjectUtils.equals(player.getCurrentUrl(), audioUrl) && player.isPlaying()) {//说明正在播放
                        player.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        player.play(audioUrl, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
            case R.id.btn_submit://提交点击事件
                // Once the question is complete, the same button posts NextQuestionEvent(true)
                // instead of submitting again.
                if (question.getComplete() == 1) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else {
                    submitAnswer();
                }
                break;
            case R.id.liner_video_up://上传
            case R.id.tv_retry_up://重试上传
                openVideoPicker();
                break;
        }
    }


    /**
     * 停止播放器
     *
     * @param audioOrVideo 停止音频或视频播放器
     */
    private void stopMediaPlayer(boolean audioOrVideo) {
        // true pauses the audio player and resets its icon; false releases every Jzvd video
        // player.
        if (audioOrVideo) {
            player.pause();//停止音频播放器
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.releaseAllVideos();//停止视频播放器
        }
    }


    /**
     * 提交答案
     */
    private void submitAnswer() {
        // Without a transcoded URL, a tap checks and uploads the chosen file again instead of
        // submitting. The answer carries file data as query text, for example
        // base?name=a%20b.mp4&size=1048576&duration=30.
        if (!TextUtils.isEmpty(uploadedUrl)) {
            String answerUrl = uploadedUrl + "?name=" + Uri.encode(videoFile.getName()) + "&size=" + videoFile.length() + "&duration=" + duration;
            SubmitAnswerBean submitAnswerBean = new SubmitAnswerBean(answerUrl, goodsId, levelId, question.getId(), optionType);
            presenter.submitAnswer(submitAnswerBean);
        } else {
            checkAndUploadVideo();
        }
    }


    /**
     * 打开相册选择视频
     */
    private void openVideoPicker() {
        //全部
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
                        // Only the first selected item is used; from Android Q on, the path comes
                        // from getAndroidQToPath. uploadedUrl is cleared so an earlier upload
                        // cannot be submitted with the new file, and the upload starts at once if
                        // the file exists.
                        if (result != null && result.size() > 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Android Q路径
                                videoFile = new File(result.get(0).getAndroidQToPath());
                            } else {
                                videoFile = new File(result.get(0).getPath());
                            }
                            Logger.logError("-------文件路径=" + videoFile.getAbsolutePath());
                            uploadedUrl = "";
                            if (videoFile.exists()) {
                                checkAndUploadVideo();
                            }
                        }
                    }

                    // Cancelling keeps the previous videoFile and uploadedUrl.
                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * Checks run in order: network, file presence, mp4 name, then size. Each failure shows a
     * message and returns before any upload starts.
     */
    private void checkAndUploadVideo() {
        if (NetworkUtils.getNetworkType(activity) == 0) {//没有网络
            showMessage(getString(R.string.up_network_state));
            return;
        }

        if (videoFile != null && videoFile.exists()) {
            String fileType = videoFile.getAbsolutePath();
            boolean right = StringUtils.isMp4File(fileType);
            if (!right) {
                showTip(getString(R.string.up_mp4_format), R.drawable.ic_toast_warning);
                return;
            }
            long size = videoFile.length();
            // Size is compared in whole MiB after integer division, so a 53,372,518-byte file
            // (about 50.9 MiB) gives 50 and passes, while 51 MiB is rejected.
            if (size / 1024L / 1024L > 50L) {
                showTip(getString(R.string.up_mp4_size), R.drawable.ic_toast_warning);
                return;
            }

            // The duration is read before uploading and kept for submitAnswer.
            duration = "" + StringUtils.getVideoDuration(videoFile.getAbsolutePath());
            try {
                RequestBody requestMapNoPlatform = RequestBody.create(MediaType.parse("video/mp4"), videoFile);
                // The file name is URL-encoded as UTF-8 for the multipart field "file", and "3" is
                // passed to uploadFile. The encoding exception only shows a message.
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", URLEncoder.encode(videoFile.getName(), "UTF-8"), requestMapNoPlatform);
                presenter.uploadFile(part, "3");
            } catch (UnsupportedEncodingException e) {
                showMessage("无法识别文件名称");
            }
        } else {
            showMessage("请选择视频文件");
        }
    }


    @Override
    public void onSuccess(Object model) {
        // Receives the uploaded file URL as a String. uploadedUrl stays empty until transcoding
        // succeeds, so submit cannot use a file that has not been transcoded. A non-empty URL is
        // sent for transcoding with the fixed values shown.
        String url = (String) model;
        uploadedUrl = "";
        if (!TextUtils.isEmpty(url)) {
            VideoTranscodeBean videoTranscodeBean = new VideoTranscodeBean(url, 1, "xiaoka", "study");
            presenter.transcodeVideo(videoTranscodeBean);
        } else {
            showTip(getString(R.string.up_error), R.drawable.ic_toast_error);
        }
    }


    /**
     * SeekBar拉动以后的进度处理 __ 针对音频播放
     */
    @Override
    public void onSeekFinished(SeekBar seekBar) {
        if (player != null) {
            // While this attachment plays, seekTo gets true. Otherwise it gets false and the time
            // label is set here, because the progress loop is not running to update it; progress
            // 42000 passes 42 to formatTime.
            if (player.getCurrentUrl().equals(audioUrl) && player.isPlaying()) {//正在播放且URL等于请求的URL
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
    public void onDestroyView() {
        super.onDestroyView();
        // Removing every handler message stops the 500 ms loop before it can touch views that are
        // gone. The comment list and adapter views are released with the view.
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        if (comments != null) {
            comments.clear();
            comments = null;
        }
        if (commentAdapter != null) {
            commentAdapter.clearViews();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The old value is checked before it is overwritten, so playback stops when a visible page
        // becomes hidden or gets the hint again while still visible.
        if (userVisible) {
            Jzvd.releaseAllVideos();//停止播放
            player.pause();//停止音频播放
            progressHandler.removeMessages(1);//移除消息队列
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        userVisible = isVisibleToUser;
        Logger.logInfo("---Hint=" + userVisible + "-----" + simpleName);
    }

}
