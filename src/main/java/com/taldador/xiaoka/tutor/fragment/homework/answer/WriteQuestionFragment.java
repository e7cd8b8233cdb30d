/*
 * Shows one written-answer question as a page: it binds the question text, an optional image,
 * audio or video attachment, the answer box and the comment list, then sends the typed answer
 * through the presenter. Arguments stored by newInstance are read in initParams, and initData then
 * builds listeners and views from those fields, so initParams must run first. The question's
 * complete flag picks the mode: unanswered shows the input and submit, while answered shows the
 * saved answer, comments and a button that posts NextQuestionEvent. Audio state arrives by
 * EventBus from the player and audioUrl inherited from the base class, and a 500 ms handler poll
 * moves the seek bar.
 */
package com.taldador.xiaoka.tutor.fragment.homework.answer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.blankj.utilcode.util.KeyboardUtils;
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
import app.core.tutor.main.util.ActivitySetup;
import app.tutor.util.StringUtils;
import app.common.lang.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :填空题/问答题
 */
public class WriteQuestionFragment extends BaseQuestionFragment<AnswerUploadPresenter> implements AnswerUploadView {
    /**
     * Play or pause toggle for the audio attachment; its icon is switched between ic_play_balck
     * and ic_pause_balck by onClick, updateProgressState, stopPlayback and setUserVisibleHint.
     */
    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;
    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;
    /**
     * Progress is kept in milliseconds: bindQuestionDetail sets the max from the question's
     * duration, and the poll in progressHandler later overwrites it with the player's duration.
     */
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;
    /**
     * Attachment container; only bindQuestionDetail makes it visible, and only when the adjunct
     * URL is non-empty.
     */
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;
    @BindView(R.id.edt_answer)
    public EditText edtAnswer;
    @BindView(R.id.tv_my_answer_content)
    public TextView tvMyAnswerContent;
    @BindView(R.id.tv_my_answer)
    public TextView tvMyAnswer;
    @BindView(R.id.tv_answer)
    public TextView tvAnswer;
    @BindView(R.id.tv_answer_analysis)
    public TextView tvAnswerAnalysis;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    /**
     * The complete flag on this bean (1 means answered) decides which mode bindQuestionDetail
     * draws and what the submit button does; showSubmitSuccess sets it to 1 after a successful
     * submit.
     */
    public CourseQuestionListBean questionBean;
    /**
     * Answer-details block, hidden in initParams and shown only for optionType 14 once the
     * question is answered.
     */
    public View includeAnswersDetails;
    public List<String> stringList;
    /**
     * Backing list shared with commentAdapter, so it must be changed in place and then notified;
     * it is cleared and set to null in onDestroyView.
     */
    public List<CommentListBean> comments;
    public CommentAdapter commentAdapter;
    public String goodsId;
    public String levelId;
    /**
     * 13 selects the 问答题 label and hides the correct-answer line; every other value shows 填空题 and
     * the correct answer, and only 14 reveals the details block.
     */
    public int optionType;
    public String serialNumber;

    /**
     * Packs everything into the arguments Bundle so the fragment can be rebuilt from it;
     * initParams reads the same keys back.
     */
    public static WriteQuestionFragment newInstance(String serialNumber, String goodsId, String levelId, int optionType, CourseQuestionListBean questionBean) {
        WriteQuestionFragment fragment = new WriteQuestionFragment();
        Bundle args = new Bundle();
        // serialNumber and levelId go in with putSerializable but initParams reads them with
        // getString, which returns the stored value because it is a String.
        args.putSerializable("serialNumber", serialNumber);
        args.putString("goodsId", goodsId);
        args.putSerializable("levelId", levelId);
        args.putInt("optionType", optionType);
        args.putSerializable("bean", questionBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_write;
    }

    @Override
    public AnswerUploadPresenter createPresenter() {
        return new AnswerUploadPresenter(this);
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        ActivitySetup.apply(activity);
        // Registration is needed for audioState and downFileState below to receive AudioStateEvent
        // and DownEvent.
        registerEventBus();
        includeAnswersDetails = rootView.findViewById(R.id.include_answers_details);
        includeAnswersDetails.setVisibility(View.GONE);
        if (getArguments() != null) {
            questionBean = ((CourseQuestionListBean) getArguments().getSerializable("bean"));
            goodsId = getArguments().getString("goodsId");
            levelId = getArguments().getString("levelId");
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }

    @Override
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        if (optionType == 13) {
            tvAnswerType.setText("问答题");
        } else {
            tvAnswerType.setText("填空题");
        }
        initKeyboardListener();
        initAnswerWatcher();           // 持续输入检测
        initEditTouchListener();       // 输入框触摸事件
        initCommentList();             // 点评列表
        bindQuestionDetail();          // 绑定练习详情
        // Must follow initCommentList, which creates commentAdapter; bindQuestionDetail also
        // relies on it there, since appendComments fills comments and notifies the adapter.
        commentAdapter.setDownloadManage(downloadManager);
    }

    @OnClick({R.id.btn_submit, R.id.annex_vioce_ivbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // After a successful submit the same button moves on: it posts
                // NextQuestionEvent(true) instead of sending the answer again.
                if (questionBean.getComplete()==1){
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }else {
                    submitAnswer();
                }
                break;
            case R.id.annex_vioce_ivbtn:
                if (TextUtils.isEmpty(audioUrl)) {
                    showMessage(getString(R.string.vioce_url_error));
                    return;
                }
                if (player != null) {
                    // Any playing video is released before the audio starts, so only one
                    // attachment plays at a time.
                    stopPlayback(false);
                    // Pause only when the shared player is playing this very URL; in every other
                    // case play(audioUrl, ...) starts or resumes this attachment and the icon
                    // turns to pause.
                    if (ObjectUtils.isEqual(player.getUrl(), audioUrl)
                            && player.isPlaying()) {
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

    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && player != null) {
                seekProgressVioce.setMax(player.getDuration());
                seekProgressVioce.setProgress(player.getPosition());
                // Queuing the next tick here keeps the loop alive; without it the seek bar would
                // freeze after one update.
                sendEmptyMessageDelayed(1, 500);
                annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getPosition() / 1000));
                annexTotalTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
            }
        }
    };

    /**
     * 更新播放状态
     *
     * @param isPlaying 是否播放中
     * @param isStop    是否已停止
     */
    private void updateProgressState(boolean isPlaying, boolean isStop) {
        // Polling starts only if the player is playing this fragment's audioUrl, so sound from
        // another URL never drives this seek bar. Otherwise the poll stops and the icon resets.
        if (isPlaying && audioUrl.equals(player.getUrl())) {
            progressHandler.sendEmptyMessage(1);
        } else {
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            // On finish the bar is pinned to its max and the current time to the full duration,
            // since the last poll may have stopped short of the end.
            if (isStop) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(StringUtils.formatTime(player.getDuration() / 1000));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        // Only the visible page reacts, so hidden pages holding the same player ignore its state
        // events.
        if (!isUserVisible) {
            return;
        }
        switch (event.getCurrentState()) {
            case AudioStateEvent.PLAYSTART:
                updateProgressState(true, false);
                break;
            case AudioStateEvent.PLAYPAUSE:
                updateProgressState(false, false);
                break;
            case AudioStateEvent.PLAYFINISH:
                updateProgressState(false, true);
                break;
            case AudioStateEvent.PLAYERROR:
                updateProgressState(false, false);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent event) {
        switch (event.getDownState()) {
            case DownEvent.DOWN_STATE_START:
                commentAdapter.updateDownState(event.getTask().getKey(), event.getTask().getPercent(), 2);
                break;
            case DownEvent.DOWN_STATE_RESUME:
                //更新下载状态
                commentAdapter.updateDownState(event.getTask().getKey(), event.getTask().getPercent(), 2);
                break;
            case DownEvent.DOWN_STATE_RUNNING:
                //更新进度
                commentAdapter.updateProgress(event.getTask().getKey(), event.getTask().getPercent());
                break;
            case DownEvent.DOWN_STATE_STOP:
                commentAdapter.updateDownState(event.getTask().getKey(), event.getTask().getPercent(), 3);
                break;
            case DownEvent.DOWN_STATE_FAIL:
                commentAdapter.updateDownState(event.getTask().getKey(), event.getTask().getPercent(), 5);
                break;
            case DownEvent.DOWN_STATE_COMPLETE:
                // On completion the percent is forced to 100 instead of the task's value, so the
                // item shows full progress.
                commentAdapter.updateDownState(event.getTask().getKey(), 100, 4);
                break;
        }
    }

    @Override
    public void onSuccess(Object o) {
    }

    @Override
    public void showTranscodedVideo(Object data) {
    }

    @Override
    public void showSubmitSuccess(Object data) {
        // Marks the local bean answered so the next button click posts NextQuestionEvent instead
        // of submitting again.
        questionBean.setComplete(1);
        showMessage(getString(R.string.submit_success));
        KeyboardUtils.hideSoftInput(edtAnswer);
        // The just-sent text is copied into the read-only answer view before the input is hidden.
        tvMyAnswerContent.setText(edtAnswer.getText().toString());
        edtAnswer.setVisibility(View.GONE);
        if (optionType == 14) {
            includeAnswersDetails.setVisibility(View.VISIBLE);
        }
        updateButtonState(serialNumber,btnSubmit);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the listener registered in initKeyboardListener, which would otherwise keep
        // calling into views that are gone.
        KeyboardUtils.unregisterSoftInputChangedListener(activity.getWindow());
        if (progressHandler != null) {
            // Drops any pending poll so handleMessage cannot touch views after they are destroyed.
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
    public void onSeekFinished(SeekBar seekBar) {
        if (player != null) {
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

    /**
     * Visibility as last given to setUserVisibleHint; audioState uses it to ignore events while
     * this page is off screen.
     */
    public boolean isUserVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Checks the old value before it is overwritten, so a page that was visible stops its
        // videos, audio and poll when the hint changes.
        if (isUserVisible) {
            Jzvd.releaseAllVideos();
            player.pause();
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        isUserVisible = isVisibleToUser;
        Logger.logInfo("---Hint=" + isUserVisible + "-----" + simpleName);
    }

    /**
     * 设置图片、视频附件点击
     *
     * @param adjunctType 附件类型
     */
    private void setupAnnexClick(String adjunctType) {
        // Image type opens the adjunct URL through showToast on click. Video type pauses the audio
        // player on every video state change, so audio and video never play together.
        if ("1".equals(adjunctType)) {
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast(questionBean.getDetailStrBean().getAdjunct(), activity);
                }
            });
        } else if ("3".equals(adjunctType)) {
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.OnPlayStateListener() {
                @Override
                public void onStateChanged(int currentState) {
                    stopPlayback(true);
                }
            });
        }
    }

    /**
     * 初始化点评列表
     */
    private void initCommentList() {
        // Sets up the comment list. Nested scrolling is turned off so the RecyclerView scrolls
        // with the outer NestedScrollView instead of on its own.
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments);
        recyComment.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyComment.setLayoutManager(layoutManager);
        recyComment.setAdapter(commentAdapter);
        commentAdapter.setClickListener(new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onFileClick(LottieAnimationView lottieAnimationView, int position, String fileType) {
                // Stale positions past the end of comments are ignored, so a click cannot index
                // outside the list.
                if (position >= comments.size()) {
                    return;
                }
                // File type "3" stops the audio poll, resets the icon and releases videos; "4"
                // pauses the audio player. Both then go to handleCommentItem.
                if (fileType.equals("3")) {//停止播放
                    progressHandler.removeMessages(1);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    stopPlayback(false);
                } else if (fileType.equals("4")) {
                    stopPlayback(true);
                }
                handleCommentItem(comments, lottieAnimationView, position, fileType);
            }
        });
    }

    /**
     * 软键盘是否弹出
     */
    public boolean keyboardShown = false;

    /**
     * 监听键盘显示隐藏 控制提交按钮显示隐藏
     */
    private void initKeyboardListener() {
        // A reported height above 200 counts as the keyboard being shown.
        KeyboardUtils.registerSoftInputChangedListener(activity, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // The submit button is hidden while the keyboard is up, then brought back when it
                // closes if the trimmed answer is non-empty.
                if (height > 200) {
                    keyboardShown = true;
                    btnSubmit.setVisibility(View.GONE);
                } else {
                    keyboardShown = false;
                    if (!TextUtils.isEmpty(edtAnswer.getText().toString().trim())) {
                        btnSubmit.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 初始化填写正确答案监听
     */
    private void initAnswerWatcher() {
        edtAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or whitespace-only text, or an open keyboard, hides the button, matching
                // the rule in the keyboard listener.
                if (TextUtils.isEmpty(s.toString().trim()) || keyboardShown) {
                    btnSubmit.setVisibility(View.GONE);
                } else {
                    btnSubmit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化触摸滚动监听
     */
    private void initEditTouchListener() {
        edtAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edt_answer) {
                    if (isTextScrollable(edtAnswer)) {
                        // While the text can scroll, the parent is asked not to take the gesture,
                        // so a drag scrolls the answer box instead of the page; ACTION_UP hands
                        // control back.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });
    }

    /**
     * 判断文本是否可以滚动
     *
     * @param editText 输入框
     * @return 是否可以滚动
     */
    private boolean isTextScrollable(EditText editText) {
        // scrollRange is text height minus the visible height inside the compound padding. E.g.
        // layout 600, view 300, padding 20 and 20 gives 600 - 260 = 340.
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() -
                (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());

        if (scrollRange == 0) {
            return false;
        } else {
            // With range 340, scrollY 0 gives 0 < 339, so true. When the text is shorter, e.g.
            // range -50, scrollY 0 fails both tests and the result is false.
            return scrollY > 0 || scrollY < scrollRange - 1;
        }
    }

    /**
     * 绑定或刷新填空题数据
     */
    private void bindQuestionDetail() {
        // Without a bean or its detail nothing is bound, and the views keep their layout defaults.
        if (questionBean == null) {
            return;
        }
        if (questionBean.getDetailStrBean() == null) {
            return;
        }
        CourseQuestionDetailStrBean detailStrBean = questionBean.getDetailStrBean();
        tvAnswerTitle.setText(detailStrBean.getTitle());
        String adjunctUrl = detailStrBean.getAdjunct();
        if (!TextUtils.isEmpty(adjunctUrl)) {
            linerAnnex.setVisibility(View.VISIBLE);
            String adjunctType = detailStrBean.getAdjunctType();
            if (adjunctType.equals("1")) {//图片
                annexTypeImg.setVisibility(View.VISIBLE);
                ImageLoader.load(activity, adjunctUrl, annexTypeImg);
                setupAnnexClick("1");
            } else if (adjunctType.equals("2")) {//音频
                relAnnexTypeVioce.setVisibility(View.VISIBLE);
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                annexCurrentTimeVioce.setText("00:00");
                annexTotalTimeVioce.setText(StringUtils.formatDuration(detailStrBean.getDuration()));
                // Duration is a decimal seconds string turned into milliseconds, e.g. "12.5" gives
                // a max of 12500; a non-numeric value makes parseDouble throw
                // NumberFormatException.
                seekProgressVioce.setMax((int) (Double.parseDouble(detailStrBean.getDuration()) * 1000));
                audioUrl = adjunctUrl;
                // Seek bar events are routed to this fragment, whose onSeekFinished seeks the
                // shared player.
                seekProgressVioce.setOnSeekBarChangeListener(this);
            } else if (adjunctType.equals("3")) {//视频
                annexVideoCardView.setVisibility(View.VISIBLE);
                annexTypeVideo.setUp(adjunctUrl, "");
                ImageLoader.loadThumbnail(activity, adjunctUrl, annexTypeVideo.posterImageView);
                setupAnnexClick("3");
            }
        }
        if (optionType == 13) {
            tvAnswer.setVisibility(View.GONE);
        } else {
            tvAnswer.setText("正确答案: " + detailStrBean.getAnswer());
        }
        tvAnswerAnalysis.setText(StringUtils.formatText(detailStrBean.getParsing()));
        // Answered mode hides the input, shows the saved answer, restyles the button through
        // updateButtonState and appends the comments; unanswered mode shows the input with the
        // submit label.
        if (questionBean.getComplete() == 1) {
            if (optionType == 14) {
                includeAnswersDetails.setVisibility(View.VISIBLE);
            }
            edtAnswer.setVisibility(View.GONE);
            tvMyAnswerContent.setText(questionBean.getUserAnswer());
            updateButtonState(serialNumber,btnSubmit);
            appendComments();
        } else {
            btnSubmit.setText("提交");
            edtAnswer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 追加点评信息
     */
    private void appendComments() {
        // Only a non-empty comment list is added: one CommentListBean built with "99" goes first,
        // so adapter positions sit one past the matching getCommentList() index.
        if ((questionBean.getCommentList() != null && questionBean.getCommentList().size() > 0)) {
            comments.add(new CommentListBean("99"));
            comments.addAll(questionBean.getCommentList());
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 停止播放
     *
     * @param isAudio true 暂停音频，false 停止视频
     */
    private void stopPlayback(boolean isAudio) {
        // true pauses the shared audio player and resets its icon; false releases every Jzvd
        // video.
        if (isAudio) {
            if (player != null) {
                player.pause();
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            }
        } else {
            Jzvd.releaseAllVideos();
        }
    }

    /**
     * 提交填空题
     */
    private void submitAnswer() {
        // Only an empty string is rejected here; whitespace-only text passes this check even
        // though the button stays hidden for it. On success showSubmitSuccess switches the view.
        if (TextUtils.isEmpty(edtAnswer.getText().toString())) {
            showMessage("请输入答案");
            return;
        }
        // The answer is sent untrimmed with the goods, level and question IDs and optionType; the
        // presenter reports success through showSubmitSuccess.
        SubmitAnswerBean bean = new SubmitAnswerBean(edtAnswer.getText().toString(), goodsId, levelId, questionBean.getId(), optionType);
        presenter.submitAnswer(bean);
    }
}
