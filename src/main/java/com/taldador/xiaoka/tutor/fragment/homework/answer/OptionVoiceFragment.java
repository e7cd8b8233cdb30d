/*
 * Shows one option question whose answers are voice clips, lets the learner pick options, plays
 * the clips and an optional attachment, and submits the ids of the picked options. newInstance
 * packs the arguments, and initParams reads them back and registers for events. initData then
 * builds the comment and option lists before bindQuestionDetail fills them, so that order must
 * hold. One player serves both the attachment audio and the option clips; handler message 1 polls
 * it to drive the attachment seek bar, and AudioStateEvent posts start or stop that polling.
 * Submitting goes through the presenter, whose success callback marks the question complete, after
 * which the submit button posts NextQuestionEvent instead.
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
import com.taldador.xiaoka.tutor.adapter.answer.OptionVoiceAdapter;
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

import app.util.DensityUtils;
import app.common.lang.util.ObjectUtils;
import lib.media.audio.core.AudioPlayer;
import app.common.AnswerListUtils;
import app.common.ImageLoader;
import app.common.Logger;
import app.tutor.presenter.AnswerUploadPresenter;
import app.user.profile.view.AnswerUploadView;
import app.tutor.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Option question whose options are voice clips, with an optional image, audio or video
 * attachment above the options.
 */
public class OptionVoiceFragment extends BaseQuestionFragment<AnswerUploadPresenter> implements AnswerUploadView {
  @BindView(R.id.tv_answer_type)
  public TextView tvAnswerType;
  @BindView(R.id.tv_answer_title)
  public TextView tvAnswerTitle;
  // extra attachment: image
  @BindView(R.id.annex_type_img)
  public ImageView annexTypeImg;
  // extra attachment: audio
  @BindView(R.id.annex_vioce_ivbtn)
  public ImageView annexVioceIvbtn;
  @BindView(R.id.rel_annex_type_vioce)
  public RelativeLayout relAnnexTypeVioce;
  @BindView(R.id.seek_progress_vioce)
  public SeekBar seekProgressVioce;
  @BindView(R.id.annex_current_time_vioce)
  public TextView annexCurrentTimeVioce;
  @BindView(R.id.annex_total_time_vioce)
  public TextView annexTotalTimeVioce;
  // extra attachment: video
  @BindView(R.id.annex_type_video)
  public AGVideo annexTypeVideo;
  @BindView(R.id.annex_video_cardView)
  public CardView annexVideoCardView;
  @BindView(R.id.liner_annex)
  public LinearLayout linerAnnex;
  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  @BindView(R.id.tv_answer)
  public TextView tvAnswer;
  @BindView(R.id.btn_submit)
  public Button btnSubmit;
  @BindView(R.id.tv_answer_analysis)
  public TextView tvAnswerAnalysis;
  @BindView(R.id.nestScroll)
  public NestedScrollView nestScroll;
  @BindView(R.id.recy_comment)
  public RecyclerView recyComment;
  @BindView(R.id.tv_serial_number)
  public TextView tvSerialNumber;
  /**
   * Shown in tvSerialNumber, and passed with btnSubmit to updateButtonState once the question is
   * complete.
   */
  public String serialNumber;
  public OptionVoiceAdapter optionAdapter;
  /**
   * Same list object that the option adapter renders, so collectSelectedAnswers reads back the
   * selection flags held in it; nulled in onDestroyView.
   */
  public List<CourseOptionListBean> optionList;
  /**
   * Uuids of the selected options in option order, rebuilt on every option click and before
   * submitting.
   */
  public List<String> selectedAnswers;
  /**
   * Same list object that the comment adapter holds; emptied and nulled in onDestroyView.
   */
  public List<CommentListBean> commentList;
  public CommentAdapter commentAdapter;
  public String goodsId;
  public String levelId;
  /**
   * 5 labels the page as single choice and 6 as multiple choice; the value is also sent with the
   * submitted answer.
   */
  public int optionType;
  /**
   * complete == 1 means answered: the answer panel is shown and the submit button moves on to the
   * next question.
   */
  public CourseQuestionListBean question;
  /**
   * Answer and analysis panel, hidden in initParams and shown once the question is complete.
   */
  public View answersView;
  /**
   * Last value given to setUserVisibleHint; audio state events are ignored while it is false.
   */
  public boolean userVisible;

  /**
   * These static accessors only return or call the matching member; the anonymous listeners below
   * reach the fragment's state through them with OptionVoiceFragment.this.
   */
  public static List getSelectedAnswers(OptionVoiceFragment option) {
    return option.selectedAnswers;
  }

  public static List getOptionList(OptionVoiceFragment option) {
    return option.optionList;
  }

  public static CourseQuestionListBean getQuestion(OptionVoiceFragment instance) {
    return instance.question;
  }

  public static List getCommentList(OptionVoiceFragment instance) {
    return instance.commentList;
  }

  public static Handler getHandler(OptionVoiceFragment instance) {
    return instance.handler;
  }

  public static void stopPlaybackOf(OptionVoiceFragment instance, boolean useAudioPlayer) {
    instance.stopPlayback(useAudioPlayer);
  }

  public static void collectSelectedAnswersOf(OptionVoiceFragment instance) {
    instance.collectSelectedAnswers();
  }

  @Override
  public AnswerUploadPresenter createPresenter() {
    return new AnswerUploadPresenter(this);
  }

  /**
   * serialNumber and levelId are stored with putSerializable, but they are still String values, so
   * getString in initParams reads them back.
   */
  public static OptionVoiceFragment newInstance(String serialNumber, String goodsId, String
      levelId, int optionType, CourseQuestionListBean bean) {
    OptionVoiceFragment fragment = new OptionVoiceFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("serialNumber", serialNumber);
    bundle.putString("goodsId", goodsId);
    bundle.putSerializable("levelId", levelId);
    bundle.putInt("optionType", optionType);
    bundle.putSerializable("bean", bean);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Runs on the main thread and only while the page is visible. A start begins polling through
   * updatePlayState, pause and error stop it, and finish also moves the seek bar and the current
   * time to the end.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void audioState(AudioStateEvent playState) {
    if (userVisible) {
      switch (playState.getCurrentState()) {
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
   * Forwards each download state to the comment adapter, keyed by the task key. Start and resume
   * both send state code 2, stop sends 3, failure 5 and completion 4.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void downFileState(DownEvent stateEvent) {
    switch (stateEvent.getDownState()) {
      case DownEvent.DOWN_STATE_START:
        commentAdapter.updateDownState(stateEvent.getTask().getKey(), stateEvent.getTask().getPercent(),
            2);
        break;
      case DownEvent.DOWN_STATE_RESUME:
        commentAdapter.updateDownState(stateEvent.getTask().getKey(), stateEvent.getTask().getPercent(),
            2);
        break;
      case DownEvent.DOWN_STATE_RUNNING:
        Logger.logDebugTagged("u", "---填空下载DOWN_STATE_RUNNING=");
        commentAdapter.updateProgress(stateEvent.getTask().getKey(), stateEvent.getTask().getPercent());
        break;
      case DownEvent.DOWN_STATE_STOP:
        commentAdapter.updateDownState(stateEvent.getTask().getKey(), stateEvent.getTask().getPercent(),
            3);
        break;
      case DownEvent.DOWN_STATE_FAIL:
        commentAdapter.updateDownState(stateEvent.getTask().getKey(), stateEvent.getTask().getPercent(),
            5);
        break;
      case DownEvent.DOWN_STATE_COMPLETE:
        // Completion sends a fixed percent of 100 rather than the task's own figure.
        commentAdapter.updateDownState(stateEvent.getTask().getKey(), 100, 4);
        Logger.logDebugTagged("u", "---填空下载完成=");
        break;
    }

  }

  @Override
  public void onSuccess(Object object) {

  }

  @Override
  public void showTranscodedVideo(Object object) {

  }

  /**
   * Called after the presenter's submit succeeds. The user's picks go to setErrorUuids and
   * showAnswer is switched on, so the adapter redraws with the answer shown against the right
   * uuids set in bindQuestionDetail.
   */
  @Override
  public void showSubmitSuccess(Object object) {
    showMessage(getString(R.string.submit_success));
    optionAdapter.setErrorUuids(selectedAnswers);
    optionAdapter.setShowAnswer(true);
    optionAdapter.notifyDataSetChanged();
    // Setting complete to 1 makes the next click on btnSubmit post NextQuestionEvent instead of
    // submitting again.
    question.setComplete(1);
    answersView.setVisibility(View.VISIBLE);
    updateButtonState(serialNumber, btnSubmit);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_question_option;
  }

  /**
   * Registers for EventBus events and reads the arguments; the answer panel starts hidden. Without
   * arguments every value stays at its default and question stays null.
   */
  @Override
  public void initParams(Bundle savedInstanceState) {
    super.initParams(savedInstanceState);
    registerEventBus();
    answersView = rootView.findViewById(R.id.include_answers_details);
    answersView.setVisibility(View.GONE);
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
    // Any optionType other than 5 or 6 leaves the type label as laid out.
    if (optionType == 5) {
      tvAnswerType.setText("单选题");
    } else if (optionType == 6) {
      tvAnswerType.setText("多选题");
    }
    // Both lists and adapters must exist before bindQuestionDetail adds options and comments to
    // them, and before the download manager is handed to the comment adapter.
    initCommentList();
    initOptionList();
    bindQuestionDetail();
    commentAdapter.setDownloadManage(downloadManager);
  }

  @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_submit})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.annex_vioce_ivbtn:
        if (TextUtils.isEmpty(audioUrl)) {
          showMessage(getString(R.string.vioce_url_error));
          return;
        }
        if (null != player) {
          stopPlayback(false);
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
        // A completed question moves on; otherwise the picks are submitted.
        if (question.getComplete() == 1) {
          EventBus.getDefault().post(new NextQuestionEvent(true));
        } else {
          submitAnswer();
        }
        break;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Removing all messages ends the 500 ms polling loop, so it does not touch views after they
    // are destroyed.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }

    // selectedAnswers is recreated by collectSelectedAnswers when needed, but optionList and
    // commentList are only rebuilt by initData.
    if (null != commentList) {
      commentList.clear();
      commentList = null;
    }
    if (null != selectedAnswers) {
      selectedAnswers.clear();
      selectedAnswers = null;
    }
    if (null != optionList) {
      optionList.clear();
      optionList = null;
    }
    if (null != commentAdapter) {
      commentAdapter.clearViews();
    }
  }

  private void initCommentList() {
    commentList = new ArrayList<>();
    commentAdapter = new CommentAdapter(commentList);
    recyComment.setNestedScrollingEnabled(false);
    recyComment.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL,
        false));
    recyComment.setAdapter(commentAdapter);
    commentAdapter.setClickListener(new CommentAdapter.OnCommentActionListener() {
      @Override
      public void onFileClick(LottieAnimationView animationView, int position, String type) {
        // Positions past the end of the list are ignored. For type "3" the attachment polling
        // stops, all videos are released and the attachment icon resets; for type "4" the player
        // is paused; any other type stops nothing. handleCommentItem then runs for every in-range
        // click.
        if (position < commentList.size()) {
          if (type.equals("3")) {
            handler.removeMessages(1);
            stopPlaybackOf(OptionVoiceFragment.this, false);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
          } else if (type.equals("4")) {
            stopPlaybackOf(OptionVoiceFragment.this, true);
          }
          handleCommentItem(getCommentList(OptionVoiceFragment.this), animationView, position, type);
        }
      }
    });
  }

  private void initOptionList() {
    optionList = new ArrayList<>();
    // Two columns, with 10 dp gaps between cells.
    int Columns = 2;
    optionAdapter = new OptionVoiceAdapter(activity, optionList, optionType);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.addItemDecoration(new RecylerViewGridSpace(Columns, DensityUtils.dp2px(10.0F), false));
    GridLayoutManager manager = new GridLayoutManager(getActivity(), Columns);
    recyclerView.setLayoutManager(manager);
    recyclerView.setAdapter(optionAdapter);
    // The shared AudioPlayer instance is reset whenever a page builds its option list, so no clip
    // from another page keeps its state.
    AudioPlayer.getInstance().reset();
    optionAdapter.setListener(new OptionVoiceAdapter.OnVoiceOptionListener() {
      @Override
      public void onItemClick(int position) {
        // Reads the adapter's selection flags back into selectedAnswers. The submit button is
        // shown only while at least one option is picked; with no option flagged, the button is
        // gone.
        collectSelectedAnswers();
        if (getSelectedAnswers(OptionVoiceFragment.this).size() < 1) {
          btnSubmit.setVisibility(View.GONE);
        } else {
          btnSubmit.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onVoiceClick(int position, LottieAnimationView animationView) {
        // Playing an option clip first stops the attachment's polling, resets its icon and
        // releases all videos. It then plays the option's adjunct with that option's own animation
        // view. Positions past the end are ignored.
        if (position < getOptionList(OptionVoiceFragment.this).size()) {
          handler.removeMessages(1);
          annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
          stopPlaybackOf(OptionVoiceFragment.this, false);
          player.play(((CourseOptionListBean) getOptionList
              (OptionVoiceFragment.this).get(position)).getAdjunct(), false, animationView);
        }
      }
    });
  }

  /**
   * 收集用户选中的答案.
   */
  private void collectSelectedAnswers() {
    // Rebuilt from scratch on each call: with options a (selected), b and c (selected), the list
    // becomes [a, c]. The list is created here if onDestroyView nulled it.
    if (null == selectedAnswers) {
      selectedAnswers = new ArrayList<>();
    }
    selectedAnswers.clear();
    for (int i = 0; i < optionList.size(); i++) {
      if (optionList.get(i).isSelect()) {
        selectedAnswers.add(optionList.get(i).getUuid());
      }
    }
  }

  /**
   * Does nothing when the question has no comments. Otherwise the list is cleared first, so
   * repeated calls do not stack entries, and an extra CommentListBean built from "99" goes in
   * front of the real comments. Two comments give a list of three, with each comment one position
   * later in the adapter.
   */
  private void fillCommentList() {
    if (null != question.getCommentList() && question.getCommentList().size() > 0) {
      commentList.clear();
      commentList.add(new CommentListBean("99"));
      commentList.addAll(question.getCommentList());
      commentAdapter.setList(commentList);
    }
  }

  /**
   * Fills the title, attachment, options, right answer and analysis from the question's detail,
   * and does nothing if either the question or its detail is null. The attachment row is shown
   * only when the adjunct is not empty. An adjunctType other than "1", "2" or "3" shows the row
   * with no media in it.
   */
  @SuppressLint("SetTextI18n")
  private void bindQuestionDetail() {
    if (question != null && question.getDetailStrBean() != null) {
      CourseQuestionDetailStrBean strBean = question.getDetailStrBean();
      tvAnswerTitle.setText(strBean.getTitle());
      String adjunct = strBean.getAdjunct();
      if (!TextUtils.isEmpty(adjunct)) {
        // 1:图片2:音频3:视频
        String adjunctType = strBean.getAdjunctType();
        linerAnnex.setVisibility(View.VISIBLE);
        switch (adjunctType) {
          case "1":
            annexTypeImg.setVisibility(View.VISIBLE);
            annexTypeImg.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
            ImageLoader.loadImage(activity, adjunct, annexTypeImg);
            bindAnnexType("1");
            break;
          case "2":
            //显示当前时间/全部时间(格式：00:00）
            relAnnexTypeVioce.setVisibility(View.VISIBLE);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            annexCurrentTimeVioce.setText("00:00");
            annexTotalTimeVioce.setText(StringUtils.formatDuration(strBean.getDuration()));
            // The duration is read in seconds and turned into milliseconds for the seek bar:
            // "12.5" gives a max of 12500. A value that is not a number makes parseDouble throw
            // NumberFormatException. The handler later replaces this max with the player's own
            // duration.
            double time = Double.parseDouble(strBean.getDuration()) * 1000;
            seekProgressVioce.setMax((int) time);
            // The audioUrl set here is what the attachment button plays and what updatePlayState
            // and onSeekFinished compare against.
            audioUrl = adjunct;
            // 注意，这里只控制了音频的`seekProgress`
            seekProgressVioce.setOnSeekBarChangeListener(this);
            break;
          case "3":
            annexVideoCardView.setVisibility(View.VISIBLE);
            annexTypeVideo.setUp(adjunct, "");
            ImageLoader.loadVideoCover(activity, adjunct, annexTypeVideo.posterImageView);
            bindAnnexType("3");
            break;
        }
      }

      if (null != strBean.getOptionList() && strBean.getOptionList().size() > 0) {
        optionList.addAll(strBean.getOptionList());
      }
      List<String> rightAnswerUuids = null;
      // The right answer is only taken when it is a List; its String.valueOf text is handed to
      // AnswerListUtils.parseList. Otherwise rightAnswerUuids stays null, no right uuids reach the
      // adapter, and getAnswerText receives null.
      if (strBean.getAnswer() != null && strBean.getAnswer() instanceof List) {
        String asStr = String.valueOf(strBean.getAnswer());
        rightAnswerUuids = AnswerListUtils.parseList(asStr);
        optionAdapter.setRightUuids(rightAnswerUuids);
      }
      String rightAnswerStr = StringUtils.getAnswerText(rightAnswerUuids,
          strBean.getOptionList());
      tvAnswer.setText("正确答案: " + rightAnswerStr);
      tvAnswerAnalysis.setText(StringUtils.formatAnalysis(strBean.getParsing()));
      // 已经回答了问题，把选择的正确和错误答案显示
      if (question.getComplete() == 1) {
        optionAdapter.setShowAnswer(true);
        answersView.setVisibility(View.VISIBLE);
        // The stored user answer is parsed as a list. If that yields null or nothing, the whole
        // stored value is used as the only uuid.
        List<String> errorList = AnswerListUtils.parseList(question.getUserAnswer());
        if (errorList == null || errorList.size() < 1) {
          errorList = new ArrayList<>();
          errorList.add(question.getUserAnswer());
        }
        optionAdapter.setErrorUuids(errorList);
        // Comments are filled only here, for a question that was already complete when bound.
        updateButtonState(serialNumber, btnSubmit);
        fillCommentList();
      } else {
        optionAdapter.setShowAnswer(false);
        btnSubmit.setText("提交");
      }
    }
  }

  /**
   * Pauses the audio player, or stops the video players.
   *
   * @param useAudioPlayer Whether to pause `player` instead of stopping the video players.
   */
  private void stopPlayback(boolean useAudioPlayer) {
    if (useAudioPlayer) {
      player.pause();
      annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
    } else {
      // releaseAllVideos releases every Jzvd player, not only the attachment video.
      Jzvd.releaseAllVideos();
    }
  }

  /**
   * Refreshes the attachment audio's seek bar and times every 500 ms while message 1 is queued.
   */
  @SuppressLint("HandlerLeak")
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Message 1 re-posts itself 500 ms later on each run, so polling continues until something
      // removes message 1. If player is null the loop stops, since nothing is re-posted. Times are
      // shown in whole seconds: a position of 65400 ms becomes 65 before formatSeconds.
      if (msg.what == 1) {
        if (player != null) {
          seekProgressVioce.setMax(player.getDuration());
          seekProgressVioce.setProgress(player.getCurrentPosition());
          this.sendEmptyMessageDelayed(1, 500);
          annexCurrentTimeVioce.setText(StringUtils.formatSeconds(player.getCurrentPosition() / 1000));
          annexTotalTimeVioce.setText(StringUtils.formatSeconds(player.getDuration() / 1000));
        }
      }
    }
  };

  /**
   * Nothing is sent when no option is picked; the tip is shown instead. Otherwise the uuids are
   * joined by AnswerListUtils and sent with goodsId, levelId, the question id and optionType, and
   * the reply arrives in showSubmitSuccess.
   */
  private void submitAnswer() {
    collectSelectedAnswers();
    if (selectedAnswers.size() < 1) {
      showMessage(getString(R.string.option_answer_tips));
      return;
    }
    String answer = AnswerListUtils.joinList(selectedAnswers);
    SubmitAnswerBean bean = new SubmitAnswerBean(answer, goodsId,
        levelId, question.getId(), optionType);
    presenter.submitAnswer(bean);
  }

  /**
   * Seeks the attachment audio to the position chosen on <code>seekProgressVioce</code>.
   *
   * @param seekBar The SeekBar in which the progress was changed.
   */
  @Override
  public void onSeekFinished(SeekBar seekBar) {
    if (null != player) {
      // If the attachment is the clip now playing, the seek passes true. Otherwise it passes
      // false, and the current time label is updated here because no polling is running to update
      // it.
      if (player.getCurrentUrl().equals(audioUrl) && player.isPlaying()) {
        Logger.logDebug("---拉进度-----true" + seekBar.getProgress());
        player.seekTo(audioUrl, seekBar.getProgress(), true);
      } else {
        Logger.logDebug("---拉进度-----false" + seekBar.getProgress());
        player.seekTo(audioUrl, seekBar.getProgress(), false);
        annexCurrentTimeVioce.setText(StringUtils.formatSeconds(seekBar.getProgress() / 1000));
      }
    }
  }

  /**
   * Stops video and audio playback when a page that was visible changes its visibility hint.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // userVisible still holds the previous hint here, so stopping only happens when the page was
    // visible; the new hint is stored afterwards.
    if (userVisible) {
      Jzvd.releaseAllVideos();
      player.pause();
      this.handler.removeMessages(1);
      annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
    }
    userVisible = isVisibleToUser;
    Logger.logInfo("---Hint=" + userVisible + "-----" + simpleName);
  }

  /**
   * Starts the progress updates of <code>seekProgressVioce</code> while the attachment audio is
   * playing, otherwise stops them.
   *
   * @param playing Whether playback has started.
   * @param timeout Whether to move the seek bar and the current time to the end.
   */
  private void updatePlayState(boolean playing, boolean timeout) {
    // Polling runs only when the clip that started is the attachment audio. Starting an option
    // clip therefore falls to the else branch, which stops polling and resets the attachment icon.
    if (playing && audioUrl.equals(player.getCurrentUrl())) {
      handler.sendEmptyMessage(1);
    } else {
      handler.removeMessages(1);
      // 播放器停止后回到未播放显示图片
      annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
      // On finish, progress is set to the seek bar's max and the current time to the player's
      // duration, so the bar ends full; for example, 30000 ms shows as 30 seconds.
      if (timeout) {
        seekProgressVioce.setProgress(seekProgressVioce.getMax());
        annexCurrentTimeVioce.setText(StringUtils.formatSeconds(player.getDuration() / 1000));
      }
    }
  }

  /**
   * Sets up callbacks for the attachment media.
   *
   * @param annexType attachment type, "1" for image and "3" for video
   */
  private void bindAnnexType(String annexType) {
    if ("1".equals(annexType)) {
      annexTypeImg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Clicking the image passes the attachment address and the activity to showToast. The
          // audio type "2" is wired in bindQuestionDetail instead.
          showToast(getQuestion(OptionVoiceFragment.this).getDetailStrBean().getAdjunct(), activity);
        }
      });
    } else if ("3".equals(annexType)) {
      annexTypeVideo.setOnJzPlayStateListener(new AGVideo.OnPlayStateListener() {
        @Override
        public void onStateChanged(int state) {
          // Any state change of the attachment video pauses the player and resets the attachment
          // icon, so the attachment audio stops whenever the video changes state.
          stopPlaybackOf(OptionVoiceFragment.this, true);
        }
      });

    }
  }
}
