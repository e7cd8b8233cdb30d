/*
 * Connects VideoEvaluationFragment to its inflated layout. The constructor finds each required
 * view under source, casts it to the declared type and stores it in target. Six of those views
 * also get a debounced click listener that forwards to target.onClick. The binding keeps those six
 * views in its own fields so unbind can remove their listeners after nulling target's fields. The
 * first missing id or wrong type throws from the constructor, so views looked up after it stay
 * unset.
 */
package com.taldador.xiaoka.tutor.fragment.homework.evaluation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.video.AGVideo;

/**
 * Binds the views of VideoEvaluationFragment's layout to its fields and sends clicks to target.onClick.
 * unbind() undoes this and may run only once.
 */
public class VideoEvaluationFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null only while bound, and unbind treats null as already cleared.
   */
  public VideoEvaluationFragment target;

  /**
   * Each of the six view fields exists only so unbind can detach that view's click listener.
   */
  public View annexVioceIvbtnView;

  public View btnLastSubmitView;

  public View btnNextSubmitView;

  public View btnSubmitView;

  public View linerVideoUpView;

  public View tvRetryUpView;

  /**
   * This must run on the main thread after the layout is inflated; source is the root searched for
   * every id.
   */
  @UiThread
  public VideoEvaluationFragment_ViewBinding(final VideoEvaluationFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view: the view is found, then cast into target's
    // field and given a listener.
    View view;
    // The quoted description appears only in the exception message when the id is missing or has
    // another type.
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
    target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", TextView.class);
    target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
    target.linerAnnex = Utils.findRequiredViewAsType(source, R.id.liner_annex, "field 'linerAnnex'", LinearLayout.class);
    target.annexTypeImg = Utils.findRequiredViewAsType(source, R.id.annex_type_img, "field 'annexTypeImg'", ImageView.class);
    target.annexVideoCardView = Utils.findRequiredViewAsType(source, R.id.annex_video_cardView, "field 'annexVideoCardView'", CardView.class);
    target.annexTypeVideo = Utils.findRequiredViewAsType(source, R.id.annex_type_video, "field 'annexTypeVideo'", AGVideo.class);
    target.relAnnexTypeVioce = Utils.findRequiredViewAsType(source, R.id.rel_annex_type_vioce, "field 'relAnnexTypeVioce'", RelativeLayout.class);
    // Clickable views use findRequiredView and then castView, because the raw view is needed again
    // for the listener and the saved field.
    view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
    target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
    annexVioceIvbtnView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick, which must tell the views apart from the view
        // it receives.
        target.onClick(p0);
      }
    });
    target.seekProgressVioce = Utils.findRequiredViewAsType(source, R.id.seek_progress_vioce, "field 'seekProgressVioce'", SeekBar.class);
    target.annexCurrentTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_current_time_vioce, "field 'annexCurrentTimeVioce'", TextView.class);
    target.annexTotalTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_total_time_vioce, "field 'annexTotalTimeVioce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liner_video_up, "field 'linerVideoUp' and method 'onClick'");
    target.linerVideoUp = Utils.castView(view, R.id.liner_video_up, "field 'linerVideoUp'", LinearLayout.class);
    linerVideoUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoCardView = Utils.findRequiredViewAsType(source, R.id.video_cardView, "field 'videoCardView'", CardView.class);
    target.videoAnswer = Utils.findRequiredViewAsType(source, R.id.video_answer, "field 'videoAnswer'", AGVideo.class);
    view = Utils.findRequiredView(source, R.id.tv_retry_up, "field 'tvRetryUp' and method 'onClick'");
    target.tvRetryUp = Utils.castView(view, R.id.tv_retry_up, "field 'tvRetryUp'", TextView.class);
    tvRetryUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // recyComment is bound without a listener, like the other plain lookups.
    target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The previous and next buttons forward to the same onClick as the submit button; only the
    // view argument differs.
    view = Utils.findRequiredView(source, R.id.btn_last_submit, "field 'btnLastSubmit' and method 'onClick'");
    target.btnLastSubmit = Utils.castView(view, R.id.btn_last_submit, "field 'btnLastSubmit'", Button.class);
    btnLastSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_submit, "field 'btnNextSubmit' and method 'onClick'");
    target.btnNextSubmit = Utils.castView(view, R.id.btn_next_submit, "field 'btnNextSubmit'", Button.class);
    btnNextSubmitView = view;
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
    VideoEvaluationFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding stops referring to the fragment.
    this.target = null;

    // Nulling each bound field lets the old view hierarchy be released even if the fragment object
    // lives on.
    target.tvSerialNumber = null;
    target.tvAnswerType = null;
    target.tvAnswerTitle = null;
    target.linerAnnex = null;
    target.annexTypeImg = null;
    target.annexVideoCardView = null;
    target.annexTypeVideo = null;
    target.relAnnexTypeVioce = null;
    target.annexVioceIvbtn = null;
    target.seekProgressVioce = null;
    target.annexCurrentTimeVioce = null;
    target.annexTotalTimeVioce = null;
    target.linerVideoUp = null;
    target.videoCardView = null;
    target.videoAnswer = null;
    target.tvRetryUp = null;
    target.recyComment = null;
    target.btnSubmit = null;
    target.btnLastSubmit = null;
    target.btnNextSubmit = null;

    // Listeners are removed through the saved references, since target's fields are already null
    // by now, and each reference is then dropped.
    annexVioceIvbtnView.setOnClickListener(null);
    annexVioceIvbtnView = null;
    btnLastSubmitView.setOnClickListener(null);
    btnLastSubmitView = null;
    btnNextSubmitView.setOnClickListener(null);
    btnNextSubmitView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    linerVideoUpView.setOnClickListener(null);
    linerVideoUpView = null;
    tvRetryUpView.setOnClickListener(null);
    tvRetryUpView = null;
  }
}
