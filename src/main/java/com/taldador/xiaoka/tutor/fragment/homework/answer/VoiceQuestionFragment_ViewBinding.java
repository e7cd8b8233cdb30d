/*
 * Looks up every view VoiceQuestionFragment needs in the inflated layout, stores each one in a
 * fragment field, and routes clicks on six of them to the fragment's single onClick(View). The
 * constructor does all lookups at once, so a layout that lacks a listed id, or holds a view of an
 * incompatible class, fails when the binding is built, with an IllegalStateException that names
 * the field. unbind() undoes this work: it nulls the fragment's view fields, removes the six
 * listeners and clears its own references. It must run at most once, and the fragment must not
 * touch those fields afterwards.
 */
package com.taldador.xiaoka.tutor.fragment.homework.answer;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.BGAProgressBar;
import com.taldador.xiaoka.tutor.customview.video.AGVideo;
import jaygoo.widget.wlv.WaveLineView;

/**
 * Binds the views in the constructor and clears them in unbind (written by hand, like its siblings).
 */
public class VoiceQuestionFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind nulls it, so unbind reads a null
   * value here as a second call.
   */
  public VoiceQuestionFragment target;

  /**
   * Kept only so unbind can remove the click listener; the other five View fields below serve the
   * same purpose.
   */
  public View icVoiceRecordView;

  public View waveLineViewView;

  public View btnSubmitView;

  public View linerMyAnswerVioceView;

  public View annexVioceIvbtnView;

  public View ivProgressStopView;

  /**
   * Must run on the main thread, like all view access; source is the root of the inflated layout
   * that is searched for each id. If any id is missing, the constructor throws, but fields
   * assigned on the fragment before the failure stay set.
   */
  @UiThread
  public VoiceQuestionFragment_ViewBinding(final VoiceQuestionFragment target, View source) {
    this.target = target;

    // Scratch variable for views that also get a listener: each one is fetched untyped first, so
    // the same reference can be cast into the fragment field and kept in a View field for unbind.
    View view;
    // findRequiredViewAsType both finds and casts the view; the quoted string is used only in the
    // exception message when the id is absent or the class does not match.
    target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", TextView.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
    target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
    target.annexTypeImg = Utils.findRequiredViewAsType(source, R.id.annex_type_img, "field 'annexTypeImg'", ImageView.class);
    // The description also names the onClick method, so the error text shows that a click binding
    // would be lost if this id went missing.
    view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
    // castView accepts ImageView or a subclass and throws IllegalStateException for anything else,
    // for example if the layout turns this id into a TextView.
    target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
    annexVioceIvbtnView = view;
    // All debouncing listeners share one enabled flag, which is turned back on by a post to the
    // main thread. A double tap, or taps on two bound views in the same frame, therefore reach
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to the same onClick, which receives the clicked view and must
        // tell the six sources apart from it. The anonymous class holds the constructor's target
        // parameter rather than this.target, so clearing this.target alone would not stop clicks.
        target.onClick(p0);
      }
    });
    target.annexCurrentTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_current_time_vioce, "field 'annexCurrentTimeVioce'", TextView.class);
    target.seekProgressVioce = Utils.findRequiredViewAsType(source, R.id.seek_progress_vioce, "field 'seekProgressVioce'", SeekBar.class);
    target.annexTotalTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_total_time_vioce, "field 'annexTotalTimeVioce'", TextView.class);
    target.relAnnexTypeVioce = Utils.findRequiredViewAsType(source, R.id.rel_annex_type_vioce, "field 'relAnnexTypeVioce'", RelativeLayout.class);
    target.annexVideoCardView = Utils.findRequiredViewAsType(source, R.id.annex_video_cardView, "field 'annexVideoCardView'", CardView.class);
    target.annexTypeVideo = Utils.findRequiredViewAsType(source, R.id.annex_type_video, "field 'annexTypeVideo'", AGVideo.class);
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    target.linerAnnex = Utils.findRequiredViewAsType(source, R.id.liner_annex, "field 'linerAnnex'", LinearLayout.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'tvMyAnswer'", TextView.class);
    target.linerVoice = Utils.findRequiredViewAsType(source, R.id.liner_voice, "field 'linerVoice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_voice_record, "field 'icVoiceRecord' and method 'onClick'");
    target.icVoiceRecord = Utils.castView(view, R.id.ic_voice_record, "field 'icVoiceRecord'", ImageView.class);
    icVoiceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liner_my_answer_vioce, "field 'linerMyAnswerVioce' and method 'onClick'");
    target.linerMyAnswerVioce = Utils.castView(view, R.id.liner_my_answer_vioce, "field 'linerMyAnswerVioce'", LinearLayout.class);
    linerMyAnswerVioceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewVioce = Utils.findRequiredViewAsType(source, R.id.view_vioce, "field 'viewVioce'", LottieAnimationView.class);
    target.linerMyAnswer = Utils.findRequiredViewAsType(source, R.id.liner_my_answer, "field 'linerMyAnswer'", LinearLayout.class);
    target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_progress_stop, "field 'ivProgressStop' and method 'onClick'");
    target.ivProgressStop = Utils.castView(view, R.id.iv_progress_stop, "field 'ivProgressStop'", ImageView.class);
    ivProgressStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // BGAProgressBar is a custom view class; the layout must declare it or a subclass at this id,
    // or the cast fails here.
    target.progressVoice = Utils.findRequiredViewAsType(source, R.id.progress_voice, "field 'progressVoice'", BGAProgressBar.class);
    target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.fl_progressBar, "field 'flProgressBar'", FrameLayout.class);
    target.linerScorll = Utils.findRequiredViewAsType(source, R.id.liner_scorll, "field 'linerScorll'", LinearLayout.class);
    target.tvVioceTime = Utils.findRequiredViewAsType(source, R.id.tv_vioce_time, "field 'tvVioceTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linerBotRecording = Utils.findRequiredViewAsType(source, R.id.liner_bot_recording, "field 'linerBotRecording'", LinearLayout.class);
    target.linerBot = Utils.findRequiredViewAsType(source, R.id.liner_bot, "field 'linerBot'", LinearLayout.class);
    target.tvRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'tvRecordingTime'", TextView.class);
    // The wave animation view is itself clickable and forwards to onClick, making it the sixth
    // click source.
    view = Utils.findRequiredView(source, R.id.waveLineView, "field 'waveLineView' and method 'onClick'");
    target.waveLineView = Utils.castView(view, R.id.waveLineView, "field 'waveLineView'", WaveLineView.class);
    waveLineViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceQuestionFragment target = this.target;
    // target is read into a local and the field is nulled on the next line, before anything else
    // runs, so a second call fails fast here instead of doing partial work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each fragment field the constructor assigned, so the fragment no longer holds
    // references to these views.
    target.tvAnswerType = null;
    target.tvSerialNumber = null;
    target.tvAnswerTitle = null;
    target.annexTypeImg = null;
    target.annexVioceIvbtn = null;
    target.annexCurrentTimeVioce = null;
    target.seekProgressVioce = null;
    target.annexTotalTimeVioce = null;
    target.relAnnexTypeVioce = null;
    target.annexVideoCardView = null;
    target.annexTypeVideo = null;
    target.nestScroll = null;
    target.linerAnnex = null;
    target.tvMyAnswer = null;
    target.linerVoice = null;
    target.icVoiceRecord = null;
    target.linerMyAnswerVioce = null;
    target.viewVioce = null;
    target.linerMyAnswer = null;
    target.recyComment = null;
    target.ivProgressStop = null;
    target.progressVoice = null;
    target.flProgressBar = null;
    target.linerScorll = null;
    target.tvVioceTime = null;
    target.btnSubmit = null;
    target.linerBotRecording = null;
    target.linerBot = null;
    target.tvRecordingTime = null;
    target.waveLineView = null;

    // Removing the listeners is what actually stops clicks reaching the fragment, because each
    // listener keeps its own reference to it. These fields are never null here, since the
    // constructor either set all six or threw.
    icVoiceRecordView.setOnClickListener(null);
    icVoiceRecordView = null;
    waveLineViewView.setOnClickListener(null);
    waveLineViewView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    linerMyAnswerVioceView.setOnClickListener(null);
    linerMyAnswerVioceView = null;
    annexVioceIvbtnView.setOnClickListener(null);
    annexVioceIvbtnView = null;
    ivProgressStopView.setOnClickListener(null);
    ivProgressStopView = null;
  }
}
