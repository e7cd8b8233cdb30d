/*
 * Shows one material question: its prompt with an image, audio or video attachment, a file the
 * learner picks and uploads through OssUploadManage, and the teacher comments. Once the question
 * is complete, the same card switches from uploading to downloading the submitted file. That
 * download is driven by downloadState and by DownEvent broadcasts, which also update downloads
 * inside the comment list. File picking, audio playback state and question navigation all travel
 * over EventBus: the fragment posts FileSelectEvent and NextQuestionEvent and subscribes to the
 * replies. initParams must run before initData, which builds the comment list, fills it, and then
 * requests the token that uploadFile needs.
 */
package com.taldador.xiaoka.tutor.fragment.homework.evaluation;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.taldador.databaselib.DataBaseApplication;
import com.taldador.downlib.FilePath;
import com.taldador.downlib.upload.OssCallback;
import com.taldador.downlib.upload.OssUploadManage;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.tutor.customview.BGAProgressBar;
import com.taldador.xiaoka.tutor.customview.video.AGVideo;
import com.taldador.xiaoka.tutor.entity.event.AudioStateEvent;
import com.taldador.xiaoka.tutor.entity.event.DownEvent;
import com.taldador.xiaoka.tutor.entity.event.FileSelectEvent;
import com.taldador.xiaoka.tutor.entity.event.NextQuestionEvent;
import com.taldador.xiaoka.tutor.entity.event.SubscribeTeacherEvent;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CommentListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.tutor.entity.homework.evaluation.HomeWorkAnswerBean;
import com.taldador.xiaoka.tutor.entity.study.STSBean;

import app.common.ImageLoader;
import app.common.Logger;
import app.core.db.entity.ProgressRecord;
import app.tutor.presenter.AnswerUploadPresenter;
import app.user.profile.view.AnswerUploadView;
import app.tutor.util.DownloadHelper;
import com.taldador.commonlib.utils.NetworkUtils;
import app.tutor.util.StringUtils;
import com.blankj.utilcode.util.FileUtils;
import app.common.lang.util.ObjectUtils;
import com.blankj.utilcode.util.UriUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：点评
 */
public class MaterialEvaluationFragment extends BaseEvaluationFragment<AnswerUploadPresenter> implements AnswerUploadView {
    @BindView(R.id.iv_upload)
    public ImageView ivUpload;
    @BindView(R.id.btn_last_submit)
    public Button btnLastSubmit;
    @BindView(R.id.btn_next_submit)
    public Button btnNextSubmit;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.rel_file)
    public RelativeLayout relFile;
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
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.progressBar)
    public BGAProgressBar progressBar;
    @BindView(R.id.tv_up_title)
    public TextView tvUpTitle;
    @BindView(R.id.tv_up_size)
    public TextView tvUpSize;
    @BindView(R.id.iv_up_format)
    public ImageView ivUpFormat;
    @BindView(R.id.liner_bot)
    public LinearLayout linerBot;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.liner_up)
    public LinearLayout linerUp;
    @BindView(R.id.liner_up_data)
    public LinearLayout linerUpData;
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;

    /**
     * Read from the "bean" argument in initParams and used by almost every method, so it must be
     * non-null once arguments exist; getComplete() == 1 switches the card from upload mode to
     * download mode.
     */
    public CourseQuestionListBean question;
    public String syllabusWorkId;
    /**
     * Question type code; initData labels the question as a material question only when it is 17,
     * and it is sent unchanged in the submitted HomeWorkAnswerBean.
     */
    public int optionType;
    /**
     * The text before its first "/" must parse as an int, because startFileSelect and the upload
     * icon turn it into requestCode.
     */
    public String serialNumber;
    public List<CommentListBean> comments;
    public CommentAdapter commentAdapter;
    /**
     * Tag that pairs a posted FileSelectEvent with its reply; selectFileEvent drops any result
     * whose request code differs.
     */
    public int requestCode;
    /**
     * Empty until an upload succeeds, and reset to "" whenever a new file is picked, so
     * submitAnswer uploads again rather than sending the URL of an earlier file.
     */
    public String uploadUrl = "";
    /**
     * Stays null until onSuccess receives the token; while it is null, uploadFile refuses to
     * upload and asks for a new token.
     */
    public STSBean stsBean = null;
    public File selectedFile;
    /**
     * Absolute path resolved from the picked URI, or null when the URI maps to no existing file;
     * the delayed check in selectFileEvent reads it one second later to decide whether to report
     * an unsupported type.
     */
    public String selectedFilePath = null;
    /**
     * True between the upload's onStart and its onFailure or onSuccess; while it is true, tapping
     * the upload icon cancels the upload instead of opening the picker.
     */
    public boolean uploading;
    public String goodsId;
    public String syllabusId;
    /**
     * Whether this page was last reported visible; audio events are ignored while it is false, so
     * hidden pages leave the shared player's UI alone.
     */
    public boolean visible;
    /**
     * Download state of the submitted answer file: 0 not started, 2 downloading, 3 stopped, 4
     * finished, 5 failed; the iv_upload click handler switches on these values.
     */
    public int downloadState;

    /**
     * When the page was visible before this call, it releases all video players, pauses audio,
     * stops the seek-bar loop and resets the play icon before recording the new visibility. This
     * happens even when the page stays visible, so leaving a page never leaves its media playing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (visible) {//原来可见
            Jzvd.releaseAllVideos();
            player.pause();
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }

        visible = isVisibleToUser;

        Logger.logInfo("---Hint=" + visible + "-----" + simpleName);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (player != null) {
                    seekProgressVioce.setMax(player.getDuration());
                    seekProgressVioce.setProgress(player.getCurrentPosition());
                    // Rescheduling here, before the labels are set, is what keeps the loop alive;
                    // only removeMessages(1) in updateAudioPlayback, setUserVisibleHint or
                    // onDestroyView stops it.
                    sendEmptyMessageDelayed(1, 500);
                    annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getCurrentPosition() / 1000));
                    annexTotalTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
                }
            }
        }
    };

    /**
     * Maps playback events to UI updates: a start runs the progress loop, while a pause or error
     * stops it. A finish also stops it and fills the bar to its end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent state) {
        if (visible) {
            switch (state.getCurrentState()) {
                case AudioStateEvent.PLAYSTART:
                    updateAudioPlayback(true, false);
                    break;
                case AudioStateEvent.PLAYPAUSE:
                case AudioStateEvent.PLAYERROR:
                    updateAudioPlayback(false, false);
                    break;
                case AudioStateEvent.PLAYFINISH:
                    updateAudioPlayback(false, true);
                    break;
            }
        }
    }

    /**
     * The loop starts only when the event is a start and the player's current URL is this
     * attachment's audioPath. A start for another URL, such as a comment's audio, falls into the
     * else branch and stops this page's loop instead.
     */
    private void updateAudioPlayback(boolean isPlay, boolean isReset) {
        if (isPlay && audioPath.equals(player.getUrl())) {
            handler.sendEmptyMessage(1);
        } else {
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (isReset) {
                // On finish, the bar is pushed to its max and the current-time label shows the
                // full duration, e.g. a 90000 ms track shows formatTime(90).
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
            }

        }
    }

    @Override
    public AnswerUploadPresenter createPresenter() {
        return new AnswerUploadPresenter(this);
    }

    /**
     * Must run before populateQuestion, because addComments writes into comments and notifies
     * commentAdapter, both created here.
     */
    private void initCommentList() {
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments);
        // The list sits inside the page's NestedScrollView, so its own nested scrolling is turned
        // off and the outer view scrolls the whole page.
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        commentAdapter.setClickListener(new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onFileClick(LottieAnimationView lottieAnimationView, int position, String type) {
                // Positions past the end of the list are ignored. A type of "3" clears the progress
                // loop, calls stopMedia(false) and resets the play icon. A type of "4" pauses the
                // audio. The comment item is then played.
                if (position < comments.size()) {
                    if (type.equals("3")) {
                        handler.removeMessages(1);
                        stopMedia(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else if (type.equals("4")) {
                        stopMedia(true);
                    }
                    playCommentContent(comments, lottieAnimationView, position, type);
                }
            }
        });
    }

    /**
     * Accepts only a successful result whose request code matches requestCode. It resolves the
     * picked URI to a local file, shows that file's name, size and format icon, and starts the
     * upload at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectFileEvent(FileSelectEvent event) {
        if (event.getResultCode() == Activity.RESULT_OK && event.getData() != null && event.getRequestCode() == requestCode) {
            Uri uri = event.getData().getData();
            if (uri != null) {
                if (linerUp != null) {
                    // Runs one second later and checks selectedFilePath at that moment, so the
                    // unsupported-type message appears only if the URI still resolved to no file.
                    linerUp.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(selectedFilePath)) {
                                showMessage("暂不支持该文件类型");
                            }
                        }
                    }, 1000);
                }

                // uri2File gives a File object or null; existence is checked as well, so a stale
                // path counts as unsupported.
                File pathFile = UriUtils.uri2File(uri);
                if (pathFile != null && pathFile.exists()) {
                    selectedFilePath = pathFile.getAbsolutePath();
                } else {
                    selectedFilePath = null;
                }
                // If the URI resolves to no existing file, selectedFilePath is cleared.
                if (TextUtils.isEmpty(selectedFilePath)) {
                    return;
                }
                selectedFile = new File(selectedFilePath);
                // Cleared before the new upload starts, so a submit during the upload cannot send
                // the previous file's URL.
                uploadUrl = "";
                if (selectedFile.exists()) {
                    linerUp.setVisibility(View.GONE);
                    linerUpData.setVisibility(View.VISIBLE);
                    tvUpTitle.setText(selectedFile.getName());
                    ivUpload.setImageResource(R.drawable.ic_retry_upload);
                    tvUpSize.setText(StringUtils.formatFileSize(selectedFile.length()));
                    String tail = StringUtils.getFileExtension(selectedFile.getName());
                    ImageLoader.loadIcon(getActivity(), StringUtils.getFormatIconName(tail), ivUpFormat);
                    // Picking a file uploads it straight away; the answer itself is sent only
                    // later, when a submit button is pressed.
                    uploadFile();
                }
            }
        }

    }

    /**
     * Routes download events by task key. The key equal to the question's user answer drives this
     * card's progress bar, icon and downloadState. Any other key is a comment attachment and goes
     * to the adapter with the matching state code: 1 start, 2 resume, 3 stop, 4 complete, 5 fail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent event) {
        switch (event.getDownState()) {
            case DownEvent.DOWN_STATE_START:
                // A start of the answer file only shows the bar; downloadState was already set to
                // 2 by the click that began the download.
                if (event.getTask().getKey().equals(question.getUserAnswer())) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    // A resume of the answer file itself changes nothing here, because the click
                    // handler already set its state.
                    commentAdapter.updateDownState(event.getTask().getKey(), 0, 1);
                }
                break;
            case DownEvent.DOWN_STATE_RESUME:
                if (!event.getTask().getKey().equals(question.getUserAnswer())) {
                    commentAdapter.updateDownState(event.getTask().getKey(), 0, 2);
                }
                break;
            case DownEvent.DOWN_STATE_RUNNING:
                if (event.getTask().getKey().equals(question.getUserAnswer())) {
                    progressBar.setProgress(event.getTask().getPercent());
                } else {
                    commentAdapter.updateProgress(event.getTask().getKey(), event.getTask().getPercent());
                }
                break;
            case DownEvent.DOWN_STATE_COMPLETE:
                if (event.getTask().getKey().equals(question.getUserAnswer())) {
                    downloadState = 4;
                    progressBar.setVisibility(View.INVISIBLE);
                    ivUpload.setImageResource(R.drawable.ic_download_finish);
                } else {
                    commentAdapter.updateDownState(event.getTask().getKey(), 0, 4);
                }
                break;
            case DownEvent.DOWN_STATE_STOP:
                if (event.getTask().getKey().equals(question.getUserAnswer())) {
                    downloadState = 3;
                } else {
                    commentAdapter.updateDownState(event.getTask().getKey(), 0, 3);
                }
                break;
            case DownEvent.DOWN_STATE_FAIL:
                if (event.getTask().getKey().equals(question.getUserAnswer())) {
                    ivUpload.setVisibility(View.VISIBLE);
                    ivUpload.setImageResource(R.drawable.ic_download);
                    downloadState = 5;
                } else {
                    commentAdapter.updateDownState(event.getTask().getKey(), 0, 5);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_que_evaluation_material;
    }


    /**
     * Tapping the image attachment passes its adjunct path to showToast. Any change in the video
     * player's state pauses the audio, so video and audio never play together.
     */
    private void initListeners() {
        annexTypeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(question.getDetailStrBean().getAdjunct(), activity);
            }
        });
        annexTypeVideo.setOnJzPlayStateListener(new AGVideo.OnPlayStateListener() {
            @Override
            public void onStateChanged(int playstate) {
                stopMedia(true);
            }
        });
    }

    /**
     * The string values are stored with putSerializable, and initParams reads them back with
     * getString; this works because the stored objects are Strings.
     */
    public static MaterialEvaluationFragment newInstance(String serialNumber, String goodsId, String syllabusId, int optionType, CourseQuestionListBean question) {
        MaterialEvaluationFragment fragment = new MaterialEvaluationFragment();
        Bundle args = new Bundle();
        args.putSerializable("serialNumber", serialNumber);
        args.putSerializable("goodsId", goodsId);
        args.putSerializable("syllabusId", syllabusId);
        args.putInt("optionType", optionType);
        args.putSerializable("bean", question);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers for EventBus before reading arguments, so the subscriber methods are active from
     * the start. When arguments exist, question must be present, because syllabusWorkId is read
     * from it.
     */
    @Override
    public void initParams(Bundle bundle) {
        super.initParams(bundle);
        registerEventBus();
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
    public void showTranscodedVideo(Object data) {
    }

    /**
     * Marks the question complete locally and flips the card to download mode. It then posts
     * NextQuestionEvent(true) and, when needSubscribe(serialNumber) is true, a
     * SubscribeTeacherEvent.
     */
    @Override
    public void showSubmitSuccess(Object data) {
        showMessage(getString(R.string.submit_success));
        question.setComplete(1);
        // Stores the bare uploadUrl, not the string with name and size that submitAnswer sent to
        // the presenter.
        question.setUserAnswer(uploadUrl);
        ivUpload.setImageResource(R.drawable.ic_download);
        progressBar.setProgress(0);
        updateNavButtons(serialNumber, question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        EventBus.getDefault().post(new NextQuestionEvent(true));
        if (StringUtils.needSubscribe(serialNumber)) {
            EventBus.getDefault().post(new SubscribeTeacherEvent());
        }
    }

    @Override
    public void onApiError(String message, String code) {
        super.onApiError(message, code);
    }

    /**
     * Order matters: listeners and the comment list are set up before populateQuestion fills them.
     * The STS token is requested last, and its answer arrives in onSuccess.
     */
    @Override
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        if (optionType == 17) {
            tvAnswerType.setText("材料题");
        }

        initListeners();
        initCommentList();
        populateQuestion();

        // The base's initParams has already created the manager the adapter receives.
        commentAdapter.setDownloadManage(downloadManager);
        // Its result reaches onSuccess, which sets stsBean; until then uploadFile shows a
        // no-permission message and requests the token again.
        presenter.loadStsToken();
    }

    /**
     * Adds nothing when the question has no comments. Otherwise a marker entry built with "99"
     * goes first, followed by every comment, and the adapter redraws once.
     */
    private void addComments() {
        if (question.getCommentList() != null && question.getCommentList().size() > 0) {
            comments.add(new CommentListBean("99"));
            comments.addAll(question.getCommentList());
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the prompt and at most one attachment view chosen by adjunct type: "1" image, "2"
     * audio, "3" video. For a completed question it also shows the submitted file and works out
     * its local download state; otherwise it shows the upload area.
     */
    private void populateQuestion() {
        if (question != null && question.getDetailStrBean() != null) {
            CourseQuestionDetailStrBean strBean = question.getDetailStrBean();
            tvAnswerTitle.setText(strBean.getTitle());
            String path = strBean.getAdjunct();
            if (!TextUtils.isEmpty(path)) {
                linerAnnex.setVisibility(View.VISIBLE);
                String annexType = strBean.getAdjunctType();
                if (annexType.equals("1")) {//图片
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.load(activity, path, annexTypeImg);
                } else if (annexType.equals("2")) {//声音
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(StringUtils.formatDuration(strBean.getDuration()));
                    // The duration string is in seconds and the seek bar works in milliseconds,
                    // e.g. "12.5" gives a max of 12500.
                    double duration = Double.parseDouble(strBean.getDuration()) * 1000;
                    seekProgressVioce.setMax((int) duration);
                    audioPath = path;
                    // This fragment is the listener, so a finished drag lands in onSeekFinished.
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (annexType.equals("3")) {//视频
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(path, "");
                    ImageLoader.loadVideoThumb(activity, path, annexTypeVideo.posterImageView);
                }
            }

            // Completed questions show the submitted file's name and size, read from the user
            // answer, and load the comments; unfinished ones show only the picker.
            if (question.getComplete() == 1) {
                linerUp.setVisibility(View.GONE);
                linerUpData.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                tvUpTitle.setText(StringUtils.getJsonString(question.getUserAnswer(), "name"));
                tvUpSize.setText(StringUtils.getJsonFileSize(question.getUserAnswer(), "size"));

                // A file counts as downloaded only when a file with the shown name exists in the
                // download folder and its length equals the recorded size, e.g. recorded "2048"
                // with a 2048-byte local file sets state 4.
                boolean isFileExit = FileUtils.isFileExists(FilePath.DOWNLOAD_FILE_DIR + tvUpTitle.getText().toString());
                long fileSize = FileUtils.getLength(FilePath.DOWNLOAD_FILE_DIR + tvUpTitle.getText().toString());
                if (isFileExit && StringUtils.getJsonString(question.getUserAnswer(), "size").equals("" + fileSize)) {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.INVISIBLE);
                    ivUpload.setImageResource(R.drawable.ic_download_finish);
                    downloadState = 4;
                } else {
                    // The stored progress record is used only when a partial local file exists;
                    // with no file the bar starts at 0, even if a record remains. downloadState is
                    // left as it was, so the first tap starts a fresh download.
                    ProgressRecord task = DataBaseApplication.database.downloadDao().findByUrl(question.getUserAnswer());
                    if (isFileExit) {
                        progressBar.setProgress(task == null ? 0 : task.getProgress());
                    } else {
                        progressBar.setProgress(0);
                    }
                    ivUpload.setVisibility(View.VISIBLE);
                    ivUpload.setImageResource(R.drawable.ic_download);
                    Logger.logErrorTagged("u", "---fileDownload=" + task);
                }
                String tail = StringUtils.getFileExtension(tvUpTitle.getText().toString());
                ImageLoader.loadIcon(getActivity(), StringUtils.getFormatIconName(tail), ivUpFormat);
                addComments();
            } else {
                linerUp.setVisibility(View.VISIBLE);
                linerUpData.setVisibility(View.GONE);
            }

            updateNavButtons(serialNumber, question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        }

    }

    /**
     * true pauses the audio player and resets its icon; false releases every video player.
     */
    private void stopMedia(boolean isStopAudio) {
        if (isStopAudio) {
            player.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.releaseAllVideos();
        }
    }

    /**
     * Builds the request code from serialNumber, e.g. "3/10" gives 3, and posts a FileSelectEvent
     * carrying it; selectFileEvent accepts only a reply with that code. The nav buttons are
     * redrawn as if the question were incomplete.
     */
    private void startFileSelect() {
        String[] split = serialNumber.split("/");
        requestCode = Integer.parseInt(split[0]);
        EventBus.getDefault().post(new FileSelectEvent(requestCode, true));

        updateNavButtons(serialNumber, 0, btnSubmit, btnLastSubmit, btnNextSubmit);
    }

    /**
     * One handler for the attachment audio button, the three navigation buttons, the
     * upload/download icon and the two file areas.
     */
    @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_last_submit, R.id.btn_next_submit, R.id.btn_submit, R.id.iv_upload, R.id.liner_up, R.id.liner_up_data})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.annex_vioce_ivbtn:
                if (TextUtils.isEmpty(audioPath)) {
                    showMessage(getString(R.string.vioce_url_error));
                } else {
                    if (player != null) {
                        // Video is released before audio is toggled, so the two never play at
                        // once.
                        stopMedia(false);
                        // Pauses only when the player is both on this attachment and playing. In
                        // any other case, including the player holding a comment's audio, it plays
                        // this attachment from its URL.
                        if (ObjectUtils.equals(player.getUrl(), audioPath) && player.isPlaying()) {
                            player.pause();
                            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                        } else {
                            player.play(audioPath, true, null);
                            annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                        }
                    }

                }
                break;
            case R.id.btn_last_submit:
                EventBus.getDefault().post(new NextQuestionEvent(false));
                break;
            case R.id.btn_next_submit:
                // The navigation buttons act on their current label ("提交" submit, "下一题" next,
                // "上一题" previous), as set by updateNavButtons; a label that matches none does
                // nothing.
                if (btnNextSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnNextSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }
                break;
            case R.id.btn_submit:
                if (btnSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else if (btnSubmit.getText().equals("上一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(false));
                }
                break;
            case R.id.iv_upload:
                // For a completed question the icon drives downloadState; otherwise it cancels a
                // running upload or asks for a new file.
                if (question.getComplete() == 1) {
                    // State 1 and unknown values do nothing; each other state moves the icon and
                    // the download manager to the next state.
                    switch (downloadState) {
                        // State 0 is the first download: the state becomes 2 before the permission
                        // request, and the download starts only once every storage permission is
                        // granted.
                        case 0:
                            downloadState = 2;
                            ivUpload.setImageResource(R.drawable.ic_stop_down);
                            requestStoragePermissionForDownload();
                            break;
                        case 3:
                            downloadState = 2;
                            ivUpload.setImageResource(R.drawable.ic_stop_down);
                            downloadManager.resume(question.getUserAnswer(), tvUpTitle.getText().toString());
                            break;
                        // Stopping sets state 3 at once; the later DOWN_STATE_STOP event sets the
                        // same value again.
                        case 2:
                            downloadState = 3;
                            ivUpload.setImageResource(R.drawable.ic_download);
                            downloadManager.stop(question.getUserAnswer(), "");
                            break;
                        case 5:
                            downloadState = 2;
                            ivUpload.setImageResource(R.drawable.ic_stop_down);
                            downloadManager.reStart(question.getUserAnswer(), tvUpTitle.getText().toString());
                            break;
                        // A finished file is downloaded again from 0 through reStart, with the bar
                        // shown.
                        case 4:
                            Logger.logErrorTagged("u", "---重下下载url" + question.getUserAnswer());
                            downloadState = 2;
                            ivUpload.setImageResource(R.drawable.ic_stop_down);
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(0);
                            downloadManager.reStart(question.getUserAnswer(), tvUpTitle.getText().toString());
                            break;
                    }
                } else {
                    // Cancelling hands control back to the picker area; the uploading flag itself
                    // is cleared only by the upload's own failure or success callback.
                    if (uploading) {
                        OssUploadManage.getInstance().stopUpload();
                        linerUp.setVisibility(View.VISIBLE);
                        linerUpData.setVisibility(View.GONE);
                    } else {
                        // Goes straight to file selection with the same request code that
                        // startFileSelect builds, without the storage permission request that the
                        // liner_up tap makes.
                        String[] split = serialNumber.split("/");
                        requestCode = Integer.parseInt(split[0]);
                        EventBus.getDefault().post(new FileSelectEvent(requestCode, true));
                    }
                }
                break;
            case R.id.liner_up:
                requestStoragePermissionForUpload();
                break;
            case R.id.liner_up_data:
                if (question.getComplete() == 1) {
                    DownloadHelper.openFile(FilePath.DOWNLOAD_FILE_DIR + tvUpTitle.getText().toString(), question.getUserAnswer(), getActivity());
                }
                break;
        }
    }

    /**
     * Sends the answer only once an upload has produced uploadUrl; otherwise it starts the upload
     * again, and the user must submit after it finishes.
     */
    private void submitAnswer() {
        if (!TextUtils.isEmpty(uploadUrl)) {
            // The answer is the upload URL plus the file's encoded name and byte size, e.g. "my
            // file.pdf" of 2048 bytes adds "?name=my%20file.pdf&size=2048".
            String answer = uploadUrl + "?name=" + Uri.encode(selectedFile.getName()) + "&size=" + selectedFile.length();
            presenter.submitHomework(new HomeWorkAnswerBean(question.getId(), goodsId, syllabusId, syllabusWorkId, optionType, answer));
        } else {
            uploadFile();
        }
    }

    /**
     * Clears every pending handler message, so the 500 ms loop stops touching views that are gone.
     * It also empties and drops the comment list and tells the adapter and the upload manager to
     * release their state.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (comments != null) {
            comments.clear();
            comments = null;
        }
        if (commentAdapter != null) {
            commentAdapter.clearViews();
        }
        OssUploadManage.getInstance().onDestroy();
    }

    /**
     * Only an STSBean is acted on: its bucket, keys, token and endpoint configure the upload
     * manager that uploadFile then uses.
     */
    @Override
    public void onSuccess(Object resultStr) {
        if (resultStr instanceof STSBean) {
            stsBean = (STSBean) resultStr;
            OssUploadManage.getInstance().createUploadConfig(stsBean.getBucket(), stsBean.getAccessKeyId(), stsBean.getAccessKeySecret(), stsBean.getSecurityToken(), stsBean.getEndpoint());
        }
    }

    /**
     * Checks, in order, for a network, a selected existing file and an STS token, and stops with a
     * message at the first that fails. It then uploads the file, and its callbacks update the card
     * and store uploadUrl.
     */
    private void uploadFile() {
        if (NetworkUtils.getNetworkType(activity) == 0) {//无网络
            showMessage(getString(R.string.up_network_state));
            return;
        }
        if (selectedFile != null && selectedFile.exists()) {
            // Without a token, this attempt is abandoned and a new token is requested; the user
            // has to retry the upload once onSuccess has stored it.
            if (stsBean == null) {
                showMessage("上传无权限，重新鉴权");
                presenter.loadStsToken();
                return;
            }
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            OssUploadManage.getInstance().startUpload("", selectedFile.getAbsolutePath(), new OssCallback() {
                @Override
                public void onStart() {
                    // Each state-changing callback first checks that the activity is not
                    // finishing, so views are not updated while it is being torn down.
                    if (!activity.isFinishing()) {
                        uploading = true;
                        progressBar.setVisibility(View.VISIBLE);
                        ivUpload.setImageResource(R.drawable.ic_cancel);
                    }
                }

                @Override
                public void onProgress(int percent) {
                    if (progressBar != null) {
                        progressBar.setProgress(percent);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (!activity.isFinishing()) {
                        uploading = false;
                        showMessage("上传失败");
                        if (linerUp != null) {
                            linerUp.setVisibility(View.VISIBLE);
                            linerUpData.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onSuccess(String absoluteUrl) {
                    if (!activity.isFinishing()) {
                        uploadUrl = absoluteUrl + "";
                        uploading = false;
                        showMessage("上传成功");
                        if (progressBar != null) {
                            // View.post runs these view changes on the main thread, whatever
                            // thread delivers the callback.
                            progressBar.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setProgress(100);
                                    progressBar.setVisibility(View.INVISIBLE);
                                    ivUpload.setImageResource(R.drawable.ic_retry_upload);
                                    updateNavButtons(serialNumber, maxProgress, btnSubmit, btnLastSubmit, btnNextSubmit);
                                }
                            });
                        }
                    }
                }
            });
        } else {
            showMessage("请选择上传文件");
        }
    }

    //---------------------存储权限----------------------------------------------------------------------
    public void requestStoragePermissionForDownload() {
        // Starts the download into a file named after the shown title only when every storage
        // permission is granted. On a permanent denial it opens the app's permission settings
        // page.
        XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                showMessage(getString(R.string.storage_permission));
                if (never) XXPermissions.startPermissionActivity(activity, permissions);
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    downloadManager.start(question.getUserAnswer(), tvUpTitle.getText().toString());
                } else {
                    showMessage(getString(R.string.storage_permission));
                }
            }
        });
    }

    /**
     * Same permission flow as the download request, but a full grant opens file selection through
     * startFileSelect.
     */
    public void requestStoragePermissionForUpload() {
        XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                showMessage(getString(R.string.storage_permission));
                if (never) XXPermissions.startPermissionActivity(activity, permissions);
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    startFileSelect();
                } else {
                    showMessage(getString(R.string.storage_permission));
                }
            }
        });
    }

    /**
     * Seeks the attachment audio to the bar's position in milliseconds, passing true when this
     * audio is playing and false otherwise.
     */
    @Override
    public void onSeekFinished(SeekBar seekBar) {
        if (player != null) {
            // When the player holds another URL or is paused, the seek passes false and the label
            // is set here, because no progress loop is running to update it.
            if (player.getUrl().equals(audioPath) && player.isPlaying()) {
                Logger.logError("---拉进度-----true");
                player.seekTo(audioPath, seekBar.getProgress(), true);
            } else {
                Logger.logError("---拉进度-----false");
                player.seekTo(audioPath, seekBar.getProgress(), false);
                // The bar holds milliseconds and the label shows seconds, e.g. 65000 ms becomes
                // formatTime(65).
                annexCurrentTimeVioce.setText(StringUtils.formatTime(seekBar.getProgress() / 1000));
            }
        }
    }
}
