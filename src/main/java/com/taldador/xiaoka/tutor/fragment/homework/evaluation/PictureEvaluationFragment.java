/*
 * Shows one picture-answer homework question and lets the student pick, upload and submit a single
 * image as the answer. newInstance packs the question bean and ids into arguments, and initData
 * binds the title, an optional image, audio or video attachment, and either the upload area or the
 * earlier answer with teacher comments. Answering takes two steps: picking an image uploads it
 * through the presenter, onSuccess keeps the returned URL in uploadedUrl, and a later submit press
 * sends that URL with the file's name and size. Moves between questions and completion are posted
 * on the EventBus, while audio state and comment download progress come back from it on the main
 * thread.
 */
package com.taldador.xiaoka.tutor.fragment.homework.evaluation;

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
import com.taldador.xiaoka.tutor.entity.event.SubscribeTeacherEvent;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CommentListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.tutor.entity.homework.evaluation.HomeWorkAnswerBean;

import app.common.ImageLoader;
import app.common.Logger;
import app.tutor.presenter.AnswerUploadPresenter;
import app.user.profile.view.AnswerUploadView;
import app.tutor.util.DownloadHelper;
import app.common.module.core.util.PictureImageEngineProvider;
import com.taldador.commonlib.utils.NetworkUtils;
import app.tutor.util.StringUtils;
import app.common.lang.util.ObjectUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片作业
 */
public class PictureEvaluationFragment extends BaseEvaluationFragment<AnswerUploadPresenter> implements AnswerUploadView {
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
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
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.tv_retry_up)
    public TextView tvRetryUp;
    @BindView(R.id.my_answer_img)
    public RoundedImageView myAnswerImg;
    @BindView(R.id.liner_img_up)
    public LinearLayout linerImgUp;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.btn_last_submit)
    public Button btnLastSubmit;
    @BindView(R.id.btn_next_submit)
    public Button btnNextSubmit;
    @BindView(R.id.liner_bot)
    public LinearLayout linerBot;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    /**
     * Read from the arguments in initParams and copied into every HomeWorkAnswerBean sent on
     * submit.
     */
    public String goodsId;
    public String syllabusId;
    public String syllabusWorkId;
    public CourseQuestionListBean question;
    public String serialNumber;
    /**
     * Question kind from the arguments; only the value 10 changes the type label, in initData.
     */
    public int optionType;
    /**
     * Image picked in openPictureSelector; its name and byte length are also appended to the
     * submitted answer.
     */
    public File uploadFile;
    public List<CommentListBean> comments;
    public CommentAdapter commentAdapter;
    /**
     * Holds the previous visibility hint, so setUserVisibleHint can stop playback when the
     * fragment was visible before the change.
     */
    public boolean userVisible;
    /**
     * Empty means no usable upload for the current file; openPictureSelector resets it and
     * onSuccess fills it, and submitAnswer branches on it.
     */
    public String uploadedUrl = "";
    //监听声音进度
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        // Message 1 starts a loop that re-posts itself every 500 ms. It stops when message 1 is
        // removed or player becomes null.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && player != null) {
                //获取进度
                seekProgressVioce.setMax(player.getDuration());
                // Max and progress both come from the player, so a seek bar max set earlier from
                // the question's duration is replaced once polling starts.
                seekProgressVioce.setProgress(player.getCurrentPosition());
                sendEmptyMessageDelayed(1, 500);
                // Positions are divided by 1000 before formatting, e.g. 65300 becomes 65; the seek
                // bar itself keeps the undivided values.
                annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getCurrentPosition() / 1000));
                annexTotalTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));

            }
        }
    };

    /**
     * The bundle keys here must match the ones initParams reads; the String values are stored with
     * putSerializable and read back with getString.
     */
    public static PictureEvaluationFragment newInstance(String serialNumber, String goodsId,
                                                        String syllabusId, int optionType,
                                                        CourseQuestionListBean bean) {
        PictureEvaluationFragment fragment = new PictureEvaluationFragment();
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
        return R.layout.fragment_que_evaluation_picture;
    }

    @Override
    public AnswerUploadPresenter createPresenter() {
        return new AnswerUploadPresenter(this);
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // Registered before anything else so audioState and downFileState receive events for this
        // fragment.
        registerEventBus();
        if (getArguments() != null) {
            question = (CourseQuestionListBean) getArguments().getSerializable("bean");
            goodsId = getArguments().getString("goodsId");
            syllabusId = getArguments().getString("syllabusId");
            // Dereferences the bean straight away, so the arguments must contain a non-null
            // "bean".
            syllabusWorkId = question.getSyllabusWorkId();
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
        // Any other value leaves the label as the layout provides it.
        if (optionType == 10) {
            tvAnswerType.setText("绘画题");
        }
        // The comment list must exist before bindQuestionDetail, because showComments adds to
        // comments and notifies commentAdapter.
        initCommentList();
        bindQuestionDetail();
        // Runs after initCommentList, since that is where commentAdapter is created.
        commentAdapter.setDownloadManage(downloadManager);
    }

    private void initCommentList() {
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,
                false));
        recyComment.setAdapter(commentAdapter);
        commentAdapter.setClickListener(new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onFileClick(LottieAnimationView imgView, int pos, String type) {
                // Drops clicks whose position is beyond the current list.
                if (pos < comments.size()) {
                    // Type "3" removes the polling message, calls stopMedia(false), which releases
                    // all Jzvd videos, and resets the question audio button. Type "4" calls
                    // stopMedia(true), which pauses the shared player. The comment content is then
                    // played in either case.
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

    @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_last_submit, R.id.btn_next_submit, R.id.btn_submit,
            R.id.liner_img_up, R.id.tv_retry_up})
    public void onClick(View v) {
        // The submit buttons act on their current label text, which updateNavButtons sets. The
        // same button can therefore submit, skip forward or go back.
        switch (v.getId()) {
            //播放题目语音
            case R.id.annex_vioce_ivbtn:
                // Only the audio attachment branch of bindQuestionDetail sets audioPath, so other
                // attachment types end here with a message.
                if (TextUtils.isEmpty(audioPath)) {
                    showMessage(getString(R.string.vioce_url_error));
                    return;
                }
                if (player != null) {
                    // Passing false releases any playing video first, so the video and the
                    // question audio never play together.
                    stopMedia(false);
                    // Pauses only when the player is already on this question's audio and playing;
                    // in every other case it starts audioPath.
                    if (ObjectUtils.equals(player.getCurrentUrl(), audioPath) && player.isPlaying()) {
                        //需要暂停
                        player.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        player.play(audioPath, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
            //上传图片
            case R.id.liner_img_up:
            // Both entries go through the storage permission first; a granted request opens the
            // picker, which uploads straight away.
            case R.id.tv_retry_up:
                requestStoragePermission();
                break;
            case R.id.btn_submit:
                //提交答案
                if (btnSubmit.getText().equals("提交")) {
                    // With no uploaded URL yet, this call starts an upload instead of submitting.
                    submitAnswer();
                } else if (btnSubmit.getText().equals("下一题")) {
                    //跳过
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else if (btnSubmit.getText().equals("上一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(false));
                }
                break;
            case R.id.btn_last_submit:
                EventBus.getDefault().post(new NextQuestionEvent(false));
                break;
            //下一步
            case R.id.btn_next_submit:
                //提交
                if (btnNextSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnNextSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }
                break;
        }
    }


    //提交答案
    private void submitAnswer() {
        // An empty uploadedUrl means no upload of the current file has succeeded yet, or the last
        // one returned an empty URL. In that case pressing submit only starts the upload, and the answer is sent
        // on a later press.
        if (!TextUtils.isEmpty(uploadedUrl)) {
            // For an uploaded URL U and a 2048-byte file named "a b.jpg", the answer is
            // U?name=a%20b.jpg&size=2048, with the name passed through Uri.encode.
            String answer = uploadedUrl + "?name=" + Uri.encode(uploadFile.getName()) + "&size=" + uploadFile.length();
            // Its outcome arrives in showSubmitSuccess.
            presenter.submitHomework(new HomeWorkAnswerBean(question.getId(), goodsId, syllabusId,
                    syllabusWorkId, optionType, answer));
        } else {
            uploadImage();
        }
    }

    /**
     * 上传文件
     */
    private void uploadImage() {
        //检查网络
        if (NetworkUtils.getNetworkType(activity) == 0) {
            // A network type of 0 stops the upload with a message before any file checks run.
            showMessage(getString(R.string.up_network_state));
            return;
        }
        //文件是否存在
        if (uploadFile == null || !uploadFile.exists()) {
            showMessage("请选择文件");
            return;
        }
        //文件格式判断
        if (!StringUtils.isImageFile(uploadFile.getAbsolutePath())) {
            // The format check uses the file path, so it runs before the size is read.
            showTip(getString(R.string.up_img_format), R.drawable.ic_toast_warning);
            return;
        }
        //文件大小
        long fileSize = uploadFile.length() / 1024 / 1024;
        if (fileSize > 10) {
            showTip(getString(R.string.up_img_size), R.drawable.ic_toast_warning);
            return;
        }
        // Every image is sent as image/jpeg under the form field "file". Only the file name is
        // URL-encoded as UTF-8, and any exception raised while building the part is shown as an
        // unreadable-name message.
        try {
            //上传
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"),
                    uploadFile);
            MultipartBody.Part part =
                    MultipartBody.Part.createFormData("file",
                            URLEncoder.encode(uploadFile.getName(), "UTF-8"), requestFile);
            // The returned URL arrives in onSuccess.
            presenter.uploadFile(part, "1");
        } catch (Exception e) {
            showMessage("无法识别文件名称");
        }
    }


    /**
     * 选择图片
     */
    private void openPictureSelector() {
        // Allows only one image from the gallery with the camera off; the Android Q transform
        // produces the path read on Q and above.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .setPictureUIStyle(DownloadHelper.getPictureStyle())
                .selectionMode(1)
                .maxSelectNum(1)
                .imageEngine(PictureImageEngineProvider.getEngine())
                .isAndroidQTransform(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            // On Android Q and above the transformed copy's path is used, while
                            // older versions use the original media path.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                uploadFile = new File(result.get(0).getAndroidQToPath());
                            } else {
                                uploadFile = new File(result.get(0).getPath());
                            }
                            // A new pick clears the old URL so that submit cannot send a URL
                            // belonging to a previous image.
                            uploadedUrl = "";
                            Logger.logError("------" + uploadFile.exists() + "---" + uploadFile.getAbsolutePath());
                            // Uploads as soon as the file exists, so the student does not have to
                            // press submit to start the upload.
                            if (uploadFile.exists()) {
                                //上传文件
                                uploadImage();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        //请求失败或取消了
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressHandler != null) {
            // Removing every message ends the 500 ms polling loop, so it cannot write to the
            // unbound seek bar and labels.
            progressHandler.removeCallbacksAndMessages(null);
        }
        if (comments != null) {
            // Cleared and dropped with the views; initData builds a new list and adapter when the
            // view is created again.
            comments.clear();
            comments = null;
        }
        if (commentAdapter != null) {
            commentAdapter.clearViews();
        }
    }

    public void requestStoragePermission() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean all) {
                        showMessage(getString(R.string.storage_permission));
                        // When the second flag is true, the system permission settings page is
                        // opened as well as showing the message.
                        if (all) {
                            XXPermissions.startPermissionActivity(activity, permissions);
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Opens the picker only if every requested storage permission was granted;
                        // a partial grant just shows the message.
                        if (all) {
                            openPictureSelector();
                        } else {
                            showMessage(getString(R.string.storage_permission));
                        }
                    }
                });
    }

    private void bindQuestionDetail() {
        // Without a bean or detail, nothing is bound and the answer image listener below is still
        // set.
        if (question != null && question.getDetailStrBean() != null) {
            CourseQuestionDetailStrBean detailBean = question.getDetailStrBean();
            tvAnswerTitle.setText(question.getDetailStrBean().getTitle());
            //题目文件
            String fileUrl = detailBean.getAdjunct();
            if (!TextUtils.isEmpty(fileUrl)) {
                //设置文件
                linerAnnex.setVisibility(View.VISIBLE);
                // "1" shows an image, "2" sets up audio and "3" a video; any other type leaves the
                // annex container visible but empty.
                String type = detailBean.getAdjunctType();
                if (type.equals("1")) {
                    //显示图片
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.load(activity, fileUrl, annexTypeImg);
                    setupAnnexByType("1");
                } else if (type.equals("2")) {
                    //显示声音
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(StringUtils.formatDuration(detailBean.getDuration()));
                    // The duration text must parse as a double and is multiplied by 1000 to match
                    // the position units the progress handler writes into the same seek bar. For
                    // example, "12.5" gives a max of 12500.
                    double i = Double.parseDouble(detailBean.getDuration());
                    double sum = i * 1000;
                    seekProgressVioce.setMax((int) sum);
                    audioPath = fileUrl;
                    // The fragment itself is the seek listener, and seeks end in onSeekFinished.
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (type.equals("3")) {
                    //显示视频
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(fileUrl, "");
                    ImageLoader.loadVideoCover(activity, fileUrl, annexTypeVideo.posterImageView);
                    setupAnnexByType("3");
                }
            }
            //作答情况
            if (question.getComplete() != 1) {//未作答
                tvRetryUp.setVisibility(View.GONE);
                myAnswerImg.setVisibility(View.GONE);
                linerImgUp.setVisibility(View.VISIBLE);
            } else {
                linerImgUp.setVisibility(View.GONE);
                myAnswerImg.setVisibility(View.VISIBLE);
                ImageLoader.load(activity, question.getUserAnswer(), myAnswerImg);
                showComments();
            }
            //底部按钮
            updateNavButtons(serialNumber, question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        }
        myAnswerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the answer URL at click time, so after onSuccess it shows the newly
                // uploaded URL.
                showToast(question.getUserAnswer(), activity);
            }
        });
    }

    private void showComments() {
        // Nothing is added when the question has no comments.
        if (question.getCommentList() != null && question.getCommentList().size() > 0) {
            // An entry built from "99" is put ahead of the comments, so adapter positions are one
            // more than positions in getCommentList.
            comments.add(new CommentListBean("99"));
            comments.addAll(question.getCommentList());
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(Object data) {
        // The presenter result here is expected to be the uploaded file's URL as a String.
        String url = (String) data;
        if (!TextUtils.isEmpty(url)) {
            uploadedUrl = url;
            // Storing the URL on the question keeps the answer image's click target in step with
            // the new upload.
            question.setUserAnswer(uploadedUrl);
            onUploadSuccess();
        } else {
            // An empty URL counts as a failed upload, so the next submit press uploads again.
            uploadedUrl = "";
            showTip(getString(R.string.up_error), R.drawable.ic_toast_error);
        }
    }


    /**
     * 上传成功
     */
    private void onUploadSuccess() {
        showTip(getString(R.string.up_success), R.drawable.ic_toast_finish);
        tvRetryUp.setVisibility(View.VISIBLE);
        linerImgUp.setVisibility(View.GONE);
        myAnswerImg.setVisibility(View.VISIBLE);
        // The preview loads the local file, not the uploaded URL, which avoids a network round
        // trip.
        ImageLoader.loadLocal(activity, uploadFile.getAbsolutePath(), myAnswerImg);
        // Passes the base class's maxProgress, not question.getComplete().
        updateNavButtons(serialNumber, maxProgress, btnSubmit, btnLastSubmit, btnNextSubmit);
    }

    //设置播放附件
    private void setupAnnexByType(String type) {
        //图片
        if ("1".equals(type)) {
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast(question.getDetailStrBean().getAdjunct(), activity);
                }
            });
        } else if ("3".equals(type)) {
            // Any change in video play state pauses the shared audio player and resets its button.
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.OnPlayStateListener() {
                @Override
                public void onStateChanged(int state) {
                    stopMedia(true);
                }
            });
        }
    }

    //停止播放
    private void stopMedia(boolean isVide) {
        // True pauses the shared audio player and resets the question audio button, while false
        // releases all Jzvd videos.
        if (isVide) {
            player.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.releaseAllVideos();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tests the previous hint before storing the new one. Playback stops whenever the fragment
        // was visible, including when it stays visible.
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
    public void showTranscodedVideo(Object data) {

    }

    @Override
    public void showSubmitSuccess(Object data) {
        String str = getString(R.string.submit_success);
        showMessage(str);
        // Marks the question answered locally, so the buttons and retry link match the saved state
        // without a reload.
        question.setComplete(1);
        tvRetryUp.setVisibility(View.GONE);
        updateNavButtons(serialNumber, question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        //通知下一题
        EventBus.getDefault().post(new NextQuestionEvent(true));
        // The teacher subscription event is posted only when StringUtils.shouldSubscribeTeacher
        // accepts this serial number.
        if (StringUtils.shouldSubscribeTeacher(serialNumber)) {
            EventBus.getDefault().post(new SubscribeTeacherEvent());
        }
    }

    //监听播放器变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        // Events are ignored while the fragment is not visible, so playback of the shared player
        // on other questions does not change this page.
        if (userVisible) {
            switch (event.getCurrentState()) {
                case AudioStateEvent.PLAYSTART:
                    updatePlaybackState(true, false);
                    break;
                case AudioStateEvent.PLAYPAUSE:
                // A pause and an error both reset the button without moving the seek bar.
                case AudioStateEvent.PLAYERROR:
                    updatePlaybackState(false, false);
                    break;
                // A finish passes true as the second flag, which moves the seek bar to its max and
                // shows the full duration.
                case AudioStateEvent.PLAYFINISH:
                    updatePlaybackState(false, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 刷新播放效果
     */
    private void updatePlaybackState(boolean isPlay, boolean isError) {
        // Polling starts only when the player is on this question's audio. Starting playback of
        // another URL, such as a comment, stops polling and resets the button.
        if (isPlay && audioPath.equals(player.getCurrentUrl())) {
            progressHandler.sendEmptyMessage(1);
        } else {
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (isError) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
            }
        }
    }

    //滑动进度
    @Override
    public void onSeekFinished(SeekBar seekBar) {
        if (player != null) {
            //判断是否是本音频，是本音频直接跳转，否直接转发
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

    //监听下载进度
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent downEvent) {
        // Download events are applied whether or not the fragment is visible. Start and resume
        // share state code 2, and running only updates the percent.
        switch (downEvent.getDownState()) {
            case DownEvent.DOWN_STATE_START:
                commentAdapter.updateDownState(downEvent.getTask().getKey(),
                        downEvent.getTask().getPercent(), 2);
                break;
            case DownEvent.DOWN_STATE_RESUME:
                commentAdapter.updateDownState(downEvent.getTask().getKey(),
                        downEvent.getTask().getPercent(), 2);
                break;
            case DownEvent.DOWN_STATE_RUNNING:
                Logger.logErrorTagged("u", "---填空下载DOWN_STATE_RUNNING=");
                commentAdapter.updateProgress(downEvent.getTask().getKey(),
                        downEvent.getTask().getPercent());
                break;
            case DownEvent.DOWN_STATE_STOP:
                commentAdapter.updateDownState(downEvent.getTask().getKey(),
                        downEvent.getTask().getPercent(), 3);
                break;
            case DownEvent.DOWN_STATE_FAIL:
                commentAdapter.updateDownState(downEvent.getTask().getKey(),
                        downEvent.getTask().getPercent(), 5);
                break;
            case DownEvent.DOWN_STATE_COMPLETE:
                //刷新状态
                commentAdapter.updateDownState(downEvent.getTask().getKey(),
                        100, 4);
                Logger.logErrorTagged("u", "---填空下载完成=");
                break;
        }
    }
}
