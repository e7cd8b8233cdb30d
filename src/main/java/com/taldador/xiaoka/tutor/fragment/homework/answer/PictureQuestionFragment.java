/*
 * Shows one picture-answer homework question and runs the student's answer through pick, upload
 * and submit. The question bean passed in decides the title, an optional image, audio or video
 * attachment, and whether the fragment opens in answered mode with the stored answer image and
 * teacher comments. A new answer follows a fixed order. Storage permission is granted, one gallery
 * image becomes answerFile, the presenter uploads it and onSuccess stores the returned URL in
 * userAnswerUrl, and a later submit press sends that URL. Audio state events start and stop a 500
 * ms progress loop in progressHandler, and download events update the comment adapter.
 */
package com.taldador.xiaoka.tutor.fragment.homework.answer;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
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
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;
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

import app.common.ImageLoader;
import app.common.Logger;
import app.tutor.presenter.AnswerUploadPresenter;
import app.user.profile.view.AnswerUploadView;
import app.tutor.util.DownloadHelper;
import com.taldador.commonlib.utils.NetworkUtils;
import app.common.module.core.util.PictureImageEngineProvider;
import app.tutor.util.StringUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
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
 * Acts as the AnswerUploadView for its own AnswerUploadPresenter, so upload and submit results
 * come back through onSuccess and showSubmitSuccess.
 */
public class PictureQuestionFragment extends BaseQuestionFragment<AnswerUploadPresenter> implements AnswerUploadView {
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
    @BindView(R.id.my_answer_img)
    public RoundedImageView myAnswerImg;
    @BindView(R.id.tv_retry_up)
    public TextView tvRetryUp;
    @BindView(R.id.liner_img_up)
    public LinearLayout linerImgUp;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;
    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;

    //界面展示相关
    public CommentAdapter commentAdapter;
    /**
     * Backs commentAdapter. setupCommentList creates it, and it is nulled in onDestroyView, so
     * code running after the view is destroyed must not rely on it.
     */
    public List<CommentListBean> commentList;
    /**
     * The image picked in openGallery. uploadImageFile reads it, as do the name and size query in
     * submitAnswer and the preview in onUploadSuccess.
     */
    public File answerFile;

    //数据
    public int optionType;
    /**
     * userAnswerUrl stays empty until an upload returns a URL. Each new gallery pick clears it
     * again, so a submit press cannot send the URL of a previously uploaded picture.
     */
    public String serialNumber, goodsId, levelId, userAnswerUrl = "";
    public CourseQuestionListBean questionBean;

    /**
     * serialNumber and levelId are stored with putSerializable but read back with getString, which
     * works because the stored values are Strings.
     */
    public static PictureQuestionFragment newInstance(String serialNumber, String goodsId, String levelId, int
            optionType, CourseQuestionListBean bean) {
        PictureQuestionFragment fragment = new PictureQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serialNumber", serialNumber);
        bundle.putString("goodsId", goodsId);
        bundle.putSerializable("levelId", levelId);//级别id
        bundle.putInt("optionType", optionType); //问题类型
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
        return R.layout.fragment_question_picture;
    }

    @Override
    public void initParams(Bundle bundle) {
        // The event bus is registered here, before any view exists, so audioState and
        // downFileState can be called from then on.
        super.initParams(bundle);
        registerEventBus();
        if (getArguments() != null) {
            questionBean = (CourseQuestionListBean) getArguments().getSerializable("bean");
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
        // setupCommentList has to run before bindQuestionDetail, because appendComments fills
        // commentList and notifies commentAdapter, and both are created there. The download
        // manager is attached only after the adapter exists.
        tvSerialNumber.setText(serialNumber);
        if (optionType == 10) {
            tvAnswerType.setText("绘画题");
        }
        setupCommentList();
        bindQuestionDetail();
        commentAdapter.setDownloadManage(downloadManager);
    }

    @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_submit, R.id.liner_img_up, R.id.tv_retry_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.annex_vioce_ivbtn:
                if (TextUtils.isEmpty(audioUrl)) {
                    showMessage(getString(R.string.vioce_url_error));
                } else {
                    // Any running attachment video is released before the audio is toggled, so
                    // both never play at once.
                    if (player != null) {
                        stopPlayback(false);
                        // A second tap on the same URL while it plays pauses it. In every other
                        // case, such as a different URL or a paused state, play starts from this
                        // attachment.
                        if (ObjectUtils.equals(player.getUrl(), audioUrl)) {
                            if (player.isPlaying()) {
                                player.pause();
                                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                                return;
                            }
                        }
                        player.play(audioUrl, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
            case R.id.btn_submit:
                // Once the question is complete the button works as a next button and posts
                // NextQuestionEvent. It does not submit again.
                if (questionBean.getComplete() == 1) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else {
                    // With no uploaded URL yet, this press only uploads. The student presses again
                    // after onSuccess to actually submit.
                    submitAnswer();
                }
                break;
            case R.id.liner_img_up:
            // Both the empty upload area and the retry link restart the whole pick flow through
            // the permission request.
            case R.id.tv_retry_up:
                requestStoragePermission();
                break;
        }
    }

    /**
     * Description : /
     * 更新音频进度
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 reschedules itself every 500 ms, so the loop keeps going until
            // removeMessages(1) or onDestroyView stops it. Positions are divided by 1000 before
            // formatting, so the player reports milliseconds.
            switch (msg.what) {
                case 1:
                    if (player != null) {
                        //进度条显示
                        seekProgressVioce.setMax(player.getDuration());
                        seekProgressVioce.setProgress(player.getPosition());
                        progressHandler.sendEmptyMessageDelayed(1, 500);
                        annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getPosition() / 1000));
                        annexTotalTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
                    }
                    break;
            }
        }
    };

    /**
     * 设置进入评论
     * */
    private void setupCommentList() {
        commentList = new ArrayList<>();
        commentAdapter = new CommentAdapter(commentList);
        // Nested scrolling is disabled so the list scrolls with the outer NestedScrollView and
        // does not scroll on its own.
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        commentAdapter.setClickListener(new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onFileClick(LottieAnimationView lottieAnimationView, int position, String type) {
                // The position is checked against the list size so a stale click after the list
                // changes is ignored. Type "3" stops video and resets the attachment audio button
                // and loop, and type "4" pauses the attachment audio. Both then go to
                // handleCommentItem.
                if (position < commentList.size()) {
                    if (type.equals("3")) {
                        progressHandler.removeMessages(1);
                        stopPlayback(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else if (type.equals("4")) {
                        stopPlayback(true);
                    }
                    handleCommentItem(commentList, lottieAnimationView, position, type);
                }
            }
        });
    }


    /********************************* 展示图片 **********************************/

    private void bindQuestionDetail() {
        if (questionBean != null && questionBean.getDetailStrBean() != null) {
            CourseQuestionDetailStrBean detailStrBean = questionBean.getDetailStrBean();
            tvAnswerTitle.setText(detailStrBean.getTitle());
            // An empty adjunct hides the whole attachment block. Any adjunctType other than the
            // three handled leaves the block visible but empty.
            String adjunct = detailStrBean.getAdjunct();
            if (!TextUtils.isEmpty(adjunct)) {
                linerAnnex.setVisibility(View.VISIBLE);
                String adjunctType = detailStrBean.getAdjunctType();
                if (adjunctType.equals("1")) { // 图片
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.load(activity, adjunct, annexTypeImg);
                    setupAnnexType("1");
                } else if (adjunctType.equals("2")) { //音频
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(StringUtils.formatSeconds(detailStrBean.getDuration()));
                    // The duration string is parsed as seconds and turned into milliseconds for
                    // the seek bar. Example: "12.5" gives a max of 12500. A value that does not
                    // parse throws NumberFormatException here.
                    double second = Double.parseDouble(detailStrBean.getDuration());
                    seekProgressVioce.setMax((int) (second * 1000));
                    audioUrl = adjunct;
                    // Audio gets no setupAnnexType call. Its play button is handled in onClick,
                    // and seeking is handled by this fragment through onSeekFinished.
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (adjunctType.equals("3")) {//视频
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(adjunct, "");
                    ImageLoader.loadVideoCover(activity, adjunct, annexTypeVideo.posterImageView);
                    setupAnnexType("3");
                }
            }
            // In answered mode the stored answer URL is shown and comments are appended. Otherwise
            // the upload area is shown and the retry link is hidden until an upload succeeds.
            if (questionBean.getComplete() == 1) {
                linerImgUp.setVisibility(View.GONE);
                myAnswerImg.setVisibility(View.VISIBLE);
                ImageLoader.load(activity, questionBean.getUserAnswer(), myAnswerImg);
                updateButtonState(serialNumber, btnSubmit);
                appendComments();
            } else {
                btnSubmit.setText("提交");
                tvRetryUp.setVisibility(View.GONE);
                myAnswerImg.setVisibility(View.GONE);
                linerImgUp.setVisibility(View.VISIBLE);
            }

        }
        // Tapping the answer preview shows the URL currently stored on the bean, which onSuccess
        // updates after each upload.
        myAnswerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showToast(questionBean.getUserAnswer(), activity);
            }
        });
    }

    private void appendComments() {
        if (questionBean.getCommentList() != null && questionBean.getCommentList().size() > 0) {
            // A marker entry made with "99" goes first, then every comment, and the list is
            // refreshed once. An empty or null list adds nothing.
            commentList.add(new CommentListBean("99"));
            commentList.addAll(questionBean.getCommentList());
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Description : /
     * 展示
     */
    private void setupAnnexType(String type) {
        // For an image attachment, tapping it shows the adjunct URL. For video, any play-state
        // change pauses the attachment audio.
        if ("1".equals(type)) {
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast(questionBean.getDetailStrBean().getAdjunct(), activity);
                }
            });
        } else if ("3".equals(type)) {
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.OnPlayStateListener() {
                @Override
                public void onStateChanged(int currentState) {
                    stopPlayback(true);
                }
            });
        }
    }

    /**
     * Description : /
     * 停止播放：true 暂停音频，false 停止视频
     */
    private void stopPlayback(boolean stopAudio) {
        if (stopAudio) {
            player.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.releaseAllVideos();
        }
    }


    /********************************* 提交照片 **********************************/

    private void submitAnswer() {
        if (TextUtils.isEmpty(userAnswerUrl)) {
            uploadImageFile();
        } else {
            // The query goes on a copy, so a retry after a failed submit sends it once.
            // Example: "x/a.png" for a 2048-byte a.png becomes "x/a.png?name=a.png&size=2048".
            String answerUrl = userAnswerUrl + "?name=" + Uri.encode(answerFile.getName()) + "&size=" + answerFile.length();
            // The bean carries the question id from the list entry, plus the goods, level and
            // option type taken from the arguments.
            SubmitAnswerBean answerBean = new SubmitAnswerBean(answerUrl, goodsId, levelId,
                    questionBean.getId(), optionType);
            presenter.submitAnswer(answerBean);
        }
    }


    public void requestStoragePermission() {
        // onDenied() handles denial and onGranted() handles grant. The gallery opens only when every requested
        // permission was granted.
        XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                showMessage(getString(R.string.storage_permission));
                if (never) {
                    XXPermissions.startPermissionActivity(activity, permissions);
                }
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Even when some permissions are granted, the gallery opens only if all were. If
                // the denial is permanent, the system permission settings page is opened.
                if (all) {
                    openGallery();
                } else {
                    showMessage(getString(R.string.storage_permission));
                }
            }
        });
    }

    private void openGallery() {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .setPictureUIStyle(DownloadHelper.getPictureStyle())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .imageEngine(PictureImageEngineProvider.getImageEngine())
                .isAndroidQTransform(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null) {
                            if (result.size() > 0) {

                                // From Android Q onward the path comes from getAndroidQToPath, and
                                // on older versions from getPath.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    answerFile = new File(result.get(0).getAndroidQToPath());
                                } else {
                                    answerFile = new File(result.get(0).getPath());
                                }

                                Logger.logError("------" + answerFile.exists() + "---" + answerFile.getAbsolutePath());
                                // The old URL is cleared before uploading, so a failed upload of
                                // the new picture cannot leave the previous URL ready to submit.
                                userAnswerUrl = "";
                                if (answerFile.exists()) {
                                    uploadImageFile();
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void uploadImageFile() {
        // A network type of 0 stops the upload before the file is checked. The format check runs
        // before the size check.
        if (NetworkUtils.getNetworkType(activity) == 0) {
            showMessage(getString(R.string.up_network_state));
        } else if (answerFile != null && answerFile.exists()) {
            if (!StringUtils.isSupportedImage(answerFile.getAbsolutePath())) {
                showTip(getString(R.string.up_img_format), R.drawable.ic_toast_warning);
            } else {
                // Integer division rounds down to whole MiB, so files under 11 MiB pass. For
                // example, 11,534,335 bytes gives 10 and is accepted, while 11,534,336 bytes gives
                // 11 and is rejected.
                long length = (answerFile.length() / 1024 / 1024);
                if (length > 10) {
                    showTip(getString(R.string.up_img_size), R.drawable.ic_toast_warning);
                } else {
                    try {
                        // Every supported image is sent with the image/jpeg type, in a multipart
                        // part named "file".
                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), answerFile);
                        // The file name is URL-encoded as UTF-8. Any exception while building the
                        // part is reported as an unreadable file name and nothing is uploaded.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", URLEncoder.encode(answerFile
                                .getName(), "UTF-8"), requestFile);
                        presenter.uploadFile(body, "1");
                    } catch (Exception e) {
                        showMessage("无法识别文件名称");
                    }
                }
            }
        } else {
            showMessage("请选择文件");
        }
    }

    @Override
    public void onSuccess(Object object) {
        // The upload result is expected to be the file URL as a String. An empty result clears
        // userAnswerUrl so the next submit press uploads again.
        String url = (String) object;
        if (!TextUtils.isEmpty(url)) {
            userAnswerUrl = url;
            questionBean.setUserAnswer(url);
            onUploadSuccess();
        } else {
            userAnswerUrl = "";
            showTip(getString(R.string.up_error), R.drawable.ic_toast_error);
        }
    }

    private void onUploadSuccess() {
        showTip(getString(R.string.up_success), R.drawable.ic_toast_finish);
        tvRetryUp.setVisibility(View.VISIBLE);
        linerImgUp.setVisibility(View.GONE);
        myAnswerImg.setVisibility(View.VISIBLE);
        // The preview loads the local file path, not the returned URL, so it appears without
        // downloading anything.
        ImageLoader.loadFile(activity, answerFile.getAbsolutePath(), myAnswerImg);
        btnSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTranscodedVideo(Object o) {

    }

    @Override
    public void showSubmitSuccess(Object o) {
        showMessage(getString(R.string.submit_success));
        // Marking the bean complete turns the submit button into the next-question action in
        // onClick.
        questionBean.setComplete(1);
        tvRetryUp.setVisibility(View.GONE);
        updateButtonState(serialNumber, btnSubmit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        // Events that arrive while this fragment is not the visible one are dropped, so only the
        // visible question's controls react.
        if (!userVisible) {
            return;
        }
        switch (event.getCurrentState()) {
            case AudioStateEvent.PLAYSTART: /* 正在播放 */
                updateVoicePlayback(true, false);
                break;
            case AudioStateEvent.PLAYPAUSE:
            case AudioStateEvent.PLAYERROR:
                updateVoicePlayback(false, false);
                break;
            case AudioStateEvent.PLAYFINISH: /* 播放完成 */
                updateVoicePlayback(false, true);
                break;
        }
    }

    /**
     * Description : /
     * 更新播放
     */
    private void updateVoicePlayback(boolean isplaying, boolean isComplete) {
        // The progress loop starts only when the player holds this fragment's attachment URL. Any
        // other state stops the loop and shows the play icon. On finish the bar is filled and the
        // time label is set to the full duration.
        if (isplaying && audioUrl.equals(player.getUrl())) {
            progressHandler.sendEmptyMessage(1);
        } else {
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (isComplete) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  // 下载监听
    public void downFileState(DownEvent e) {
        // START and RESUME share one adapter state. COMPLETE forces the percent to 100 whatever
        // the task reports, and RUNNING only moves the progress.
        switch (e.getDownState()) {
            case DownEvent.DOWN_STATE_START:
            case DownEvent.DOWN_STATE_RESUME:
                commentAdapter.updateDownState(e.getTask().getKey(), e.getTask().getPercent(), 2);
                break;
            case DownEvent.DOWN_STATE_STOP:
                commentAdapter.updateDownState(e.getTask().getKey(), e.getTask().getPercent(), 3);
                break;
            case DownEvent.DOWN_STATE_RUNNING:  //下载中
                Logger.logErrorTagged("u", "---填空下载DOWN_STATE_RUNNING=");

                commentAdapter.updateProgress(e.getTask().getKey(), e.getTask().getPercent());
                break;
            case DownEvent.DOWN_STATE_FAIL:
                commentAdapter.updateDownState(e.getTask().getKey(), e.getTask().getPercent(), 5);
                break;
            case DownEvent.DOWN_STATE_COMPLETE:    //下载完成
                commentAdapter.updateDownState(e.getTask().getKey(), 100, 4);
                Logger.logErrorTagged("u", "---填空下载完成=");
                break;
        }
    }

    @Override
    public void onSeekFinished(SeekBar seekBar) {
        if (player != null) {
            // When this attachment is playing, seeking keeps it playing and the progress loop
            // updates the labels. Otherwise the seek is passed with false and the current-time
            // label is set here, because no loop is running.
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

    public boolean userVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The check uses the previous visibility, so media is paused whenever a visible fragment
        // gets a new hint, including when it leaves the screen.
        if (userVisible) {
            Jzvd.releaseAllVideos();
            player.pause();
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        userVisible = isVisibleToUser;
        Logger.logInfo("---Hint=" + userVisible + "-----" + simpleName);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every message ends the 500 ms progress loop, so it does not touch views after
        // they are destroyed.
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }

        // The list is cleared and then nulled, and the adapter drops its held views.
        if (commentList != null) {
            commentList.clear();
            commentList = null;
        }
        if (commentAdapter != null) {
            commentAdapter.clearViews();
        }
    }

}
