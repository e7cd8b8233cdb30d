/*
 * Shows one single- or multiple-choice homework question whose options are pictures in a
 * two-column grid, along with an optional image, audio or video attachment, the correct answer,
 * the analysis and any comments. Arguments packed by newInstance are read in initParams. initData
 * then builds the comment list and the option grid before bindQuestionDetail fills them and gives
 * the option adapter the right and user uuids. Audio events from EventBus drive a Handler loop
 * that polls the inherited player every 500 ms to move the seek bar. Download events update
 * comment rows. Submitting gathers the selected option uuids, sends them through the presenter,
 * and on success switches the grid into result mode.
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

/**
 * description：选择题，支持多选，--只有图片选项
 */

public class OptionPictureFragment extends BaseQuestionFragment<AnswerUploadPresenter> implements AnswerUploadView {

    @BindView(R.id.tv_serial_number)
    TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    TextView tvAnswerType;
    @BindView(R.id.tv_answer_title)
    TextView tvAnswerTitle;
    @BindView(R.id.annex_type_img)
    ImageView annexTypeImg;   //图片类型
    @BindView(R.id.annex_vioce_ivbtn)
    ImageView annexVioceIvbtn;//声音播放/暂停
    @BindView(R.id.annex_current_time_vioce)
    TextView annexCurrentTimeVioce;
    @BindView(R.id.seek_progress_vioce)
    SeekBar seekProgressVioce;
    @BindView(R.id.annex_total_time_vioce)
    TextView annexTotalTimeVioce;
    @BindView(R.id.rel_annex_type_vioce)
    RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_type_video) //视频
            AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    CardView annexVideoCardView;
    @BindView(R.id.liner_annex) //附件容器
            LinearLayout linerAnnex;
    @BindView(R.id.nestScroll)
    NestedScrollView nestScroll;

    @BindView(R.id.recyclerView) //选择项容器
            RecyclerView recyclerView;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.recy_comment)
    RecyclerView recyComment;
    /**
     * Backing list of commentAdapter. When comments exist, a bean built with "99" is placed first,
     * ahead of the question's own comments.
     */
    private List<CommentListBean> comments;
    private CommentAdapter commentAdapter;

    /**
     * The adapter holds the same options list by reference, so adding to options in
     * bindQuestionDetail fills the grid, and the adapter's select flags are read back from these
     * beans by collectSelectedUuids.
     */
    private OptionPictureAdapter optionAdapter;
    private List<CourseOptionListBean> options;
    private String goodsId;
    private String levelId;
    /**
     * initData labels 5 as single choice and 6 as multiple choice. The value is also passed to the
     * adapter and sent with the submission.
     */
    private int optionType;//单选，多选
    private String serialNumber;


    @BindView(R.id.tv_answer)
    TextView tvAnswer; //正确答案
    @BindView(R.id.tv_answer_analysis)
    TextView tvAnswerAnalysis; //分析

    /**
     * Kept GONE until the question is complete, either when loaded as complete or after a
     * successful submit.
     */
    private View answerDetailView;
    /**
     * Last value given to setUserVisibleHint. Audio events are ignored while it is false, and
     * while it is true each new hint call first stops the media.
     */
    private boolean userVisible;

    private CourseQuestionListBean question;
    /**
     * Created lazily and rebuilt from the option flags on every selection change and every submit.
     * After a successful submit it is handed to the adapter as the user's answer.
     */
    private List<String> selectedUuids;

    public static OptionPictureFragment newInstance(String serialNumber, String goodsId, String levelId, int optionType, CourseQuestionListBean question) {

        OptionPictureFragment fragment = new OptionPictureFragment();
        Bundle args = new Bundle();
        args.putSerializable("serialNumber", serialNumber);
        args.putString("goodsId", goodsId);
        args.putSerializable("levelId", levelId);
        args.putInt("optionType", optionType);
        args.putSerializable("bean", question);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("HandlerLeak")
    private Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (null != player) {
                    seekProgressVioce.setMax(player.getDuration()); //总长度 毫秒
                    seekProgressVioce.setProgress(player.getCurrentPosition());
                    playHandler.sendEmptyMessageDelayed(1, 500);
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

    /**
     * Polling starts only if the player's current url is this question's audioUrl, so playback of
     * some other audio never moves this seek bar. Any other case stops the loop and restores the
     * play icon. reset is used on finish to pin the bar at its max and show the full duration.
     */
    private void updatePlayState(boolean isPlaying, boolean reset) {
        if (isPlaying && audioUrl.equals(player.getCurrentUrl())) { //播放
            playHandler.sendEmptyMessage(1);
        } else { //暂停或完成
            playHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (reset) {
                //播放完成
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        // Only the visible fragment reacts, so a hidden page does not change its seek bar on
        // player events. PLAYERROR takes the same path as a pause: the loop stops and the progress
        // is kept.
        if (userVisible) {
            switch (event.getCurrentState()) {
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

    /**
     * 下载状态监听
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent event) {
        // Each download state becomes a numeric state code for the comment row with the task's
        // key: start and resume give 2, stop gives 3, fail gives 5, and complete gives 4 with the
        // percent forced to 100. The running state only updates the percent.
        switch (event.getDownState()) {
            case DownEvent.DOWN_STATE_START:
            case DownEvent.DOWN_STATE_RESUME:
                commentAdapter.updateDownState(event.getTask().getKey(), event.getTask().getPercent(), 2);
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
            case DownEvent.DOWN_STATE_COMPLETE:///下载完成
                commentAdapter.updateDownState(event.getTask().getKey(), 100, 4);
                Logger.logErrorTagged("u", "---填空下载完成=");
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_option;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // Registering here is what lets the @Subscribe methods receive audio and download events.
        registerEventBus();

        answerDetailView = rootView.findViewById(R.id.include_answers_details);
        answerDetailView.setVisibility(View.GONE);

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
        // Any optionType other than 5 or 6 leaves the type label unchanged.
        switch (optionType) {
            case 5:
                tvAnswerType.setText("单选题");
                break;
            case 6:
                tvAnswerType.setText("多选题");
                break;
        }

        // Order matters: both setup methods create the lists and adapters that bindQuestionDetail
        // writes into, and commentAdapter must exist before its download manager is set.
        setupCommentList();
        setupOptionList();
        bindQuestionDetail();

        commentAdapter.setDownloadManage(downloadManager);
    }

    /**
     * 展示评论内容
     */
    private void setupCommentList() {
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        commentAdapter.setClickListener(new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onFileClick(LottieAnimationView iconPlay, int position, String type) {
                // Guards against a click position past the end of the list. Type "3" stops the
                // audio polling and the video; type "4" pauses the audio player. Both then go on
                // to handleCommentItem.
                if (position < comments.size()) {
                    if (type.equals("3")) {
                        playHandler.removeMessages(1);
                        pausePlayer(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);

                    } else if (type.equals("4")) {
                        pausePlayer(true);
                    }
                    handleCommentItem(comments, iconPlay, position, type);
                }
            }
        });
    }

    private void setupOptionList() {
        options = new ArrayList<>();
        optionAdapter = new OptionPictureAdapter(activity, options, optionType);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecylerViewGridSpace(2, SizeUtils.dp2px(10f), false));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(optionAdapter);
        optionAdapter.setListener(new OptionPictureAdapter.OptionSelectListener() {
            @Override
            public void onItemSelected(int pos) {
                collectSelectedUuids();
                if (selectedUuids.size() < 1) {
                    btnSubmit.setVisibility(View.GONE);
                } else {
                    btnSubmit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onImageClick(int pos) {
                // The bounds check stops a stale position from indexing past the option list. The
                // option's adjunct is passed to showToast.
                if (pos < options.size()) {
                    showToast(options.get(pos).getAdjunct(), activity);
                }
            }
        });
    }

    /**
     * Only types "1" and "3" get listeners. For video, any play-state change pauses the audio
     * player, so audio and video don't play at the same time.
     */
    private void setupAnnexClick(String type) {
        if ("1".equals(type)) {
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showToast(question.getDetailStrBean().getAdjunct(), activity);
                }
            });

        } else if ("3".equals(type)) {
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.OnPlayStateListener() {
                @Override
                public void onStateChanged(int state) {
                    pausePlayer(true);
                }
            });
        }
    }

    /**
     * 显示问题
     */
    @SuppressLint("SetTextI18n")
    private void bindQuestionDetail() {
        // Does nothing if the question or its detail is missing. The attachment row is shown only
        // for a non-empty adjunct, and its adjunctType picks image ("1"), audio ("2") or video
        // ("3").
        if (question != null && question.getDetailStrBean() != null) {
            CourseQuestionDetailStrBean detailBean = question.getDetailStrBean();
            tvAnswerTitle.setText(detailBean.getTitle());
            String path = detailBean.getAdjunct();
            if (!TextUtils.isEmpty(path)) {
                String type = detailBean.getAdjunctType();
                linerAnnex.setVisibility(View.VISIBLE);
                if (type.equals("1")) {
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(activity, path, annexTypeImg);
                    setupAnnexClick("1");
                } else if (type.equals("2")) {
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);

                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(StringUtils.formatDuration(detailBean.getDuration()));

                    // The duration string is in seconds and the seek bar works in ms, so "12.5"
                    // gives a max of 12500. The polling loop later replaces this max with the
                    // player's own duration.
                    double duration = Double.parseDouble(detailBean.getDuration()) * 1000;
                    seekProgressVioce.setMax((int) duration);
                    // Setting audioUrl here is what lets the play button and updatePlayState
                    // recognise this question's audio in the player.
                    audioUrl = path;
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (type.equals("3")) {
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(path, "");
                    ImageLoader.loadVideoCover(activity, path, annexTypeVideo.posterImageView);
                    setupAnnexClick("3");
                }
            }

            if (detailBean.getOptionList() != null && detailBean.getOptionList().size() > 0) {
                options.addAll(detailBean.getOptionList());
            }

            // The correct answer is parsed only when it is a List, via its String.valueOf text.
            // Otherwise uuid stays null, no right uuids are set, and null is passed to
            // getAnswerLabels.
            List<String> uuid = null;
            if (null != detailBean.getAnswer() && detailBean.getAnswer() instanceof List) {
                uuid = AnswerListUtils.parseList(String.valueOf(detailBean.getAnswer()));
                optionAdapter.setRightUuids(uuid);
            }
            tvAnswer.setText("正确答案: " + StringUtils.getAnswerLabels(uuid, detailBean.getOptionList()));
            tvAnswerAnalysis.setText(StringUtils.formatParsing(detailBean.getParsing()));

            // 1 means already answered: the grid shows results, the detail section appears, the
            // button state comes from updateButtonState, and comments are listed.
            if (question.getComplete() == 1) {
                optionAdapter.setShowResult(true);
                answerDetailView.setVisibility(View.VISIBLE);
                List<String> userAnswers = AnswerListUtils.parseList(question.getUserAnswer());
                // If parsing gives null or an empty list, the raw userAnswer string itself is used
                // as a single uuid.
                if (userAnswers == null || userAnswers.size() < 1) {
                    userAnswers = new ArrayList<>();
                    userAnswers.add(question.getUserAnswer());
                }
                optionAdapter.setWrongUuids(userAnswers);
                updateButtonState(serialNumber, btnSubmit);
                showComments();
            } else {
                optionAdapter.setShowResult(false);
                btnSubmit.setText("提交");
            }
        }
    }

    /**
     * The "99" bean and the comments are added only when the list is non-empty, so a question with
     * no comments leaves the list empty.
     */
    private void showComments() {
        if (question.getCommentList() != null && question.getCommentList().size() > 0) {
            comments.add(new CommentListBean("99"));
            comments.addAll(question.getCommentList());
            commentAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Uuids are collected in option order, not in the order they were tapped.
     */
    private void collectSelectedUuids() {
        if (selectedUuids == null) {
            selectedUuids = new ArrayList<>();
        }
        selectedUuids.clear();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isSelect()) {
                selectedUuids.add(options.get(i).getUuid());
            }
        }
    }

    @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.annex_vioce_ivbtn:
                // A missing audio url shows an error message and does nothing else.
                if (TextUtils.isEmpty(audioUrl)) {
                    showMessage(getString(R.string.vioce_url_error));
                    return;
                }
                if (null != player) {
                    // Videos are released first, so starting audio stops any playing video.
                    pausePlayer(false);
                    // Pauses only when the player is on this url and playing; otherwise it plays
                    // this url. The icon changes at once, while polling starts only when the
                    // PLAYSTART event reaches audioState.
                    if (ObjectUtils.equals(player.getCurrentUrl(), audioUrl) && player.isPlaying()) {
                        player.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        player.play(audioUrl, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;

            case R.id.btn_submit:
                // Once complete, the same button moves to the next question instead of submitting
                // again.
                if (question.getComplete() == 1) {
                    //跳转下一页
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else {
                    submitAnswer();
                }

                break;
        }
    }

    /**
     * true pauses the audio player and restores the play icon; false releases all Jzvd videos.
     */
    private void pausePlayer(boolean isPlayer) {
        if (isPlayer) {
            player.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.releaseAllVideos();
        }
    }

    private void submitAnswer() {
        // With no option selected, a tip is shown and nothing is sent. Otherwise formatList turns
        // the uuids into one value, and the result comes back through showSubmitSuccess.
        collectSelectedUuids(); //检测是否有作答
        if (selectedUuids.size() < 1) {
            showMessage(getString(R.string.option_answer_tips));
            return;
        }
        String uuids = AnswerListUtils.formatList(selectedUuids);
        SubmitAnswerBean submitAnswerBean = new SubmitAnswerBean(uuids, goodsId, levelId, question.getId()
                , optionType);
        presenter.submitAnswer(submitAnswerBean);
    }


    @Override
    public void onSeekFinished(SeekBar seekBar) {
        if (null != player) {
            // When this audio is playing, the seek passes true. Otherwise it passes false and sets
            // the current-time label by hand, because no polling tick is running: progress 30500
            // shows formatTime(30).
            if (player.getCurrentUrl().equals(audioUrl) && player.isPlaying()) {
                //如果是当前录音文件，且正在播放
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
    public void showTranscodedVideo(Object o) {

    }

    @Override
    public void showSubmitSuccess(Object data) {
        showMessage(getString(R.string.submit_success));
        optionAdapter.setWrongUuids(selectedUuids);
        optionAdapter.setShowResult(true);
        optionAdapter.notifyDataSetChanged();
        question.setComplete(1);
        answerDetailView.setVisibility(View.VISIBLE);
        updateButtonState(serialNumber, btnSubmit);
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The old flag is checked before it is overwritten, so when the page was visible, each
        // hint call releases videos, pauses audio, stops polling and restores the play icon.
        if (userVisible) {
            Jzvd.releaseAllVideos();
            player.pause();
            playHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        userVisible = isVisibleToUser;
        Logger.logInfo("---Hint=" + userVisible + "-----" + simpleName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playHandler != null) {
            // Dropping every pending message ends the 500 ms polling loop, so it no longer touches
            // views after they are destroyed.
            playHandler.removeCallbacksAndMessages(null);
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
}
