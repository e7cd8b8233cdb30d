/*
 * Shows one single- or multiple-choice homework question whose options each carry a playable voice
 * clip, along with an optional image, audio or video attachment, and submits the chosen options
 * through AnswerUploadPresenter. initParams reads the arguments and registers for EventBus events.
 * initData then builds the comment and option adapters before bindQuestionDetail fills them, so
 * that order must hold. Audio playback is shared through the player, the audioPath field and
 * progressHandler. EventBus audio-state events start and stop a 500 ms polling loop that drives
 * the seek bar, and download events update comment rows. Once the question is answered, the
 * correct answer, the analysis and the comments are revealed, and navigation goes out as
 * NextQuestionEvent posts.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.tutor.adapter.answer.OptionVoiceAdapter;
import com.taldador.xiaoka.tutor.customview.RecylerViewGridSpace;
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
import lib.media.audio.core.AudioPlayer;
import app.util.DensityUtils;
import app.common.lang.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionVoiceEvaluationFragment extends BaseEvaluationFragment<AnswerUploadPresenter> implements AnswerUploadView {

    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;
    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;
    @BindView(R.id.tv_answer)
    public TextView tvAnswer;
    @BindView(R.id.tv_answer_analysis)
    public TextView tvAnswerAnalysis;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;
    @BindView(R.id.liner_bot)
    public LinearLayout linerBot;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.btn_last_submit)
    public Button btnLastSubmit;
    @BindView(R.id.btn_next_submit)
    public Button btnNextSubmit;
    /**
     * Gates audioState so only the page the user sees reacts to shared player events; it holds the
     * previous visibility until setUserVisibleHint overwrites it.
     */
    public boolean userVisible;//fragment是否可见
    //底部答案解析布局
    public View answersDetailView;
    /**
     * Built over optionList in setupOptionList; bindQuestionDetail later adds the question's
     * options into that same list object.
     */
    public OptionVoiceAdapter optionAdapter;
    public List<CourseOptionListBean> optionList;
    /**
     * UUIDs of the currently selected options, rebuilt by collectSelected; it stays null until the
     * first collection and is nulled again in onDestroyView.
     */
    public List<String> selectedOptions;
    public List<CommentListBean> commentList;
    public CourseQuestionListBean questionBean;
    public CommentAdapter commentAdapter;
    //选项数据
    public int optionType;
    public String goodsId;
    public String syllabusId;
    public String syllabusWorkId;
    public String serialNumber;

    /**
     * serialNumber, goodsId and syllabusId are stored with putSerializable but read back with
     * getString in initParams, which works because the stored objects are Strings.
     */
    public static OptionVoiceEvaluationFragment newInstance(String serialNumber, String goodsId, String syllabusId, int optionType, CourseQuestionListBean questionBean) {
        OptionVoiceEvaluationFragment fragment = new OptionVoiceEvaluationFragment();
        Bundle args = new Bundle();
        args.putSerializable("serialNumber", serialNumber);
        args.putSerializable("goodsId", goodsId);
        args.putSerializable("syllabusId", syllabusId);
        args.putInt("optionType", optionType);
        args.putSerializable("bean", questionBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public AnswerUploadPresenter createPresenter() {
        return new AnswerUploadPresenter(this);
    }


    @Override
    public void onSuccess(Object o) {

    }

    /**
     * true：停止音频；false：停止视频
     */
    private void stopPlayback(boolean isAudio) {
        if (isAudio) {
            player.stop();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.releaseAllVideos();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        if (!userVisible)return;
        switch (event.getCurrentState()) {
            case AudioStateEvent.PLAYPAUSE:
            case AudioStateEvent.PLAYERROR:
                updateAudioProgress(false, false);
                break;
            case AudioStateEvent.PLAYSTART:
                updateAudioProgress(true, false);
                break;
            case AudioStateEvent.PLAYFINISH:
                updateAudioProgress(false, true);
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent event) {
        switch (event.getDownState()) {
            case DownEvent.DOWN_STATE_START:
                commentAdapter.updateDownState(event.getTask().getKey(),event.getTask().getPercent(),2);
                break;
            case DownEvent.DOWN_STATE_RESUME:
                commentAdapter.updateDownState(event.getTask().getKey(),event.getTask().getPercent(),2);
                break;
            case DownEvent.DOWN_STATE_RUNNING:
                Logger.logErrorTagged("u","---填空下载DOWN_STATE_RUNNING=");
                commentAdapter.updateProgress(event.getTask().getKey(),event.getTask().getPercent());
                break;
            case DownEvent.DOWN_STATE_STOP:
                commentAdapter.updateDownState(event.getTask().getKey(),event.getTask().getPercent(),3);
                break;
            case DownEvent.DOWN_STATE_FAIL:
                commentAdapter.updateDownState(event.getTask().getKey(),event.getTask().getPercent(),5);
                break;
            case DownEvent.DOWN_STATE_COMPLETE:
                commentAdapter.updateDownState(event.getTask().getKey(),100,4);
                Logger.logErrorTagged("u","---填空下载完成=");
                break;
        }
    }

    /**
     * Polling starts only when the event is a start and the player's current path is this
     * question's attachment. Any other start, such as an option or comment clip, falls into the
     * else branch, which stops polling and resets the attachment's play icon.
     */
    private void updateAudioProgress(boolean isStart, boolean isEnd) {
        if (isStart && audioPath.equals((player.getCurrentPath()))) {//判断当前音频路径和播放的音频路径相等，相等：更新进度条
            // Message 1 kicks off the self-repeating progressHandler loop; removeMessages(1) is
            // the only way it stops.
            progressHandler.sendEmptyMessage(1);
        } else {
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (isEnd) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                // Durations are in milliseconds, so 65000 ms becomes 65 seconds before formatting.
                annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);//清除所有回调
        }
        if (commentList!=null){
            commentList.clear();
            commentList=null;
        }
        if (selectedOptions!=null){
            selectedOptions.clear();
            selectedOptions=null;
        }
        if (optionList!=null){
            optionList.clear();
            optionList=null;
        }
        if (commentAdapter!=null){
            commentAdapter.clearViews();
        }
    }


    @Override
    public void onSeekFinished(SeekBar seekBar) {
        if (player != null) {
            if (player.getCurrentPath().equals(audioPath) && player.isPlaying()) {
                Logger.logError("---拉进度-----true" + seekBar.getProgress());
                player.seekTo(audioPath, seekBar.getProgress(), true);
            } else {
                Logger.logError("---拉进度-----false" + seekBar.getProgress());
                player.seekTo(audioPath, seekBar.getProgress(), false);
                annexCurrentTimeVioce.setText(StringUtils.formatTime(seekBar.getProgress() / 1000));
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && player != null) {
                seekProgressVioce.setMax(player.getDuration());
                seekProgressVioce.setProgress(player.getCurrentPosition());//当前播放进度
                progressHandler.sendEmptyMessageDelayed(1, 500);
                annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getCurrentPosition() / 1000));
                annexTotalTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //视频和音频停止播放
        if (userVisible) {
            Jzvd.releaseAllVideos();
            player.stop();
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        //重新标识
        userVisible = isVisibleToUser;
        Logger.logInfo("---Hint=" + userVisible+"-----"+simpleName);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_que_evaluation_option;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        registerEventBus();
        //答案解析布局
        answersDetailView = rootView.findViewById(R.id.include_answers_details);
        // Kept hidden until the question is complete, either on load or after a successful submit.
        answersDetailView.setVisibility(View.GONE);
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
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        if (optionType == 5) {
            tvAnswerType.setText("单选题");
        } else if (optionType == 6) {
            tvAnswerType.setText("多选题");
        }
        setupCommentList();
        setupOptionList();
        bindQuestionDetail();
        commentAdapter.setDownloadManage(downloadManager);
    }

    private void setupCommentList() {
        commentList = new ArrayList<>();
        commentAdapter = new CommentAdapter(commentList);
        // With nested scrolling off, the list scrolls together with the surrounding
        // NestedScrollView instead of on its own.
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        commentAdapter.setClickListener(new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onFileClick(LottieAnimationView playView, int position, String type) {
                // Ignores clicks whose position is beyond the current comment list.
                if (position < commentList.size()) {
                    // Type "3" halts the attachment's progress polling, releases videos and resets
                    // the attachment icon; type "4" stops the audio player. Either way the comment
                    // content is then played.
                    if (type.equals("3")) {
                        progressHandler.removeMessages(1);
                        stopPlayback(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else if (type.equals("4")) {
                        stopPlayback(true);
                    }
                    playCommentContent(commentList, playView, position, type);
                }

            }
        });
    }



    private void setupOptionList() {
        optionList = new ArrayList<>();
        optionAdapter = new OptionVoiceAdapter(activity, optionList, optionType);
        recyclerView.setNestedScrollingEnabled(false);
        // Two columns with 10 dp spacing, matching the two-column GridLayoutManager below.
        recyclerView.addItemDecoration(new RecylerViewGridSpace(2, DensityUtils.dp2px(10.0F), false));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(optionAdapter);
        AudioPlayer.getInstance().init();
        optionAdapter.setListener(new OptionVoiceAdapter.OnVoiceOptionListener() {
            @Override
            public void onItemClick(int currentPosition) {
                // With no option selected, updateNavButtons gets 0; with any selection it gets
                // maxProgress, which changes how the buttons are set.
                collectSelected();
                if (selectedOptions.size() < 1) {
                    updateNavButtons(serialNumber,0, btnSubmit, btnLastSubmit, btnNextSubmit);
                } else {
                    updateNavButtons(serialNumber,maxProgress, btnSubmit, btnLastSubmit, btnNextSubmit);
                }

            }

            @Override
            public void onVoiceClick(int currentPosition, LottieAnimationView vioceBtn) {
                // Ignores stale positions. It then stops attachment polling and any video, and
                // plays the option's adjunct with the flag false, passing the option's animation
                // view to the player.
                if (currentPosition < optionList.size()) {
                    //音频停止播放,根据当前播放的文件路径设置播放按钮对错
                    progressHandler.removeMessages(1);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    stopPlayback(false);
                    player.play(optionList.get(currentPosition).getAdjunct(), false, vioceBtn);
                }
            }
        });


    }

    /**
     * 收集选中的答案
     */
    private void collectSelected() {
        if (selectedOptions == null) {
            selectedOptions = new ArrayList<>();
        }
        selectedOptions.clear();
        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i).isSelect()) {
                selectedOptions.add(optionList.get(i).getUuid());
            }
        }
    }

    /**
     * 加载评论
     */
    private void loadComments() {
        // Does nothing when there are no comments. Otherwise it puts a CommentListBean("99") row
        // first, so 3 comments become 4 adapter rows with the real comments at positions 1 to 3.
        if (questionBean.getCommentList() != null && questionBean.getCommentList().size() > 0) {
            commentList.clear();
            commentList.add(new CommentListBean("99"));
            commentList.addAll(questionBean.getCommentList());
            commentAdapter.setList(commentList);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindQuestionDetail() {
        if (questionBean != null && questionBean.getDetailStrBean() != null) {
            CourseQuestionDetailStrBean bean = questionBean.getDetailStrBean();
            tvAnswerTitle.setText(bean.getTitle());
            //附件
            String mediaPath = bean.getAdjunct();
            if (!TextUtils.isEmpty(mediaPath)) {
                linerAnnex.setVisibility(View.VISIBLE);
                String mediaType = bean.getAdjunctType();
                // The adjunct type selects which single attachment view is shown.
                if (mediaType.equals("1")) {//1.图片，2.音频，3.视频
                    annexTypeImg.setVisibility(View.VISIBLE);
                    annexTypeImg.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
                    ImageLoader.loadImage(activity, mediaPath, annexTypeImg);
                    setupAnnexListener("1");
                } else if (mediaType.equals("2")) {//音频路径
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(StringUtils.formatDuration(bean.getDuration()));
                    // The duration string is in seconds and the bar works in milliseconds, so
                    // "12.5" gives a max of 12500, matching the player positions used elsewhere.
                    double parseDouble = Double.parseDouble(bean.getDuration()) * 1000;
                    seekProgressVioce.setMax((int) parseDouble);
                    audioPath = mediaPath;
                    // The fragment itself receives seek-bar callbacks, which end in
                    // onSeekFinished.
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (mediaType.equals("3")) {
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(mediaPath, "");
                    ImageLoader.loadVideoCover(activity, mediaPath, annexTypeVideo.posterImageView);
                    setupAnnexListener("3");
                }

            }
            //选项
            if (bean.getOptionList() != null && bean.getOptionList().size() > 0) {
                optionList.addAll(bean.getOptionList());
            }
            //正确答案
            List<String> rightList = null;
            if (bean.getAnswer() != null) {
                // Only a List-typed answer is converted: it is turned into text and parsed back
                // into UUIDs. Any other type leaves rightList null, and null is what formatAnswer
                // then receives.
                if (bean.getAnswer() instanceof List) {
                    rightList = AnswerListUtils.jsonToList(String.valueOf(bean.getAnswer()));
                    optionAdapter.setRightUuids(rightList);
                }
            }
            tvAnswer.setText("正确答案: " + StringUtils.formatAnswer(rightList,bean.getOptionList()));
            tvAnswerAnalysis.setText(StringUtils.formatParsing(bean.getParsing()));
            //设置操作按钮状态
            if (questionBean.getComplete() == 1) {//已提交
                optionAdapter.setShowAnswer(true);
                answersDetailView.setVisibility(View.VISIBLE);
                List<String> selectList = AnswerListUtils.jsonToList(questionBean.getUserAnswer());
                if (selectList==null||selectList.size()<1){
                    selectList=new ArrayList<>();
                    selectList.add(questionBean.getUserAnswer());
                }
                optionAdapter.setErrorUuids(selectList);
                loadComments();
            } else {//未答题
                optionAdapter.setShowAnswer(false);
            }
            // The complete flag drives the initial state of the submit, previous and next buttons.
            updateNavButtons(serialNumber,questionBean.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        }
    }

    /**
     * Type "1" makes an image tap pass the adjunct path to showToast. Type "3" makes any video
     * state change stop the attachment audio, so the two never play together.
     */
    private void setupAnnexListener(String type) {
        if ("1".equals(type)) {
            annexTypeImg.setOnClickListener(view -> {
                showToast(questionBean.getDetailStrBean().getAdjunct(), activity);
            });
        } else if ("3".equals(type)) {
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.OnPlayStateListener() {
                @Override
                public void onStateChanged(int state) {
                    stopPlayback(true);
                }
            });
        }
    }

    @OnClick({R.id.btn_submit, R.id.btn_last_submit, R.id.btn_next_submit, R.id.annex_vioce_ivbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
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
                if (btnNextSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnNextSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }
                break;
            case R.id.annex_vioce_ivbtn:
                // Refuses playback when no audio attachment was bound.
                if (TextUtils.isEmpty(audioPath)) {
                    showMessage(getString(R.string.vioce_url_error));
                    return;
                }
                if (player != null) {
                    // Videos are released first. Then a tap on the clip that is already playing
                    // stops it, and any other state starts this clip and shows the pause icon; the
                    // progress loop starts later from the PLAYSTART event.
                    stopPlayback(false);
                    if (ObjectUtils.isEqual(player.getCurrentPath(), audioPath) && player.isPlaying()) {//是同一个音频,并且正在播放
                        player.stop();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        player.play(audioPath, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }

                }
                break;
        }


    }

    /**
     * Needs at least one selected option, otherwise it only shows a hint. The UUIDs are sent as a
     * JSON list with the question id, goods, syllabus, work id and option type.
     */
    private void submitAnswer() {
        collectSelected();
        if (selectedOptions.size() < 1) {
            showMessage(getString(R.string.option_answer_tips));
        } else {
            String anser = AnswerListUtils.listToJson(selectedOptions);
            presenter.submitHomework(new HomeWorkAnswerBean(questionBean.getId(), goodsId, syllabusId, syllabusWorkId, optionType, anser));
        }
    }

    @Override
    public void showTranscodedVideo(Object data) {

    }

    @Override
    public void showSubmitSuccess(Object data) {
        showMessage(getString(R.string.submit_success));
        optionAdapter.setErrorUuids(selectedOptions);
        optionAdapter.setShowAnswer(true);
        optionAdapter.notifyDataSetChanged();
        questionBean.setComplete(1);// 此题已完成
        answersDetailView.setVisibility(View.VISIBLE);
        updateNavButtons(serialNumber,questionBean.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        EventBus.getDefault().post(new NextQuestionEvent(true));//显示下一题
        if (StringUtils.needSubscribeTeacher(serialNumber)){
            EventBus.getDefault().post(new SubscribeTeacherEvent());//订阅老师
        }
    }
}
