/*
 * Binds OptionVoiceFragment's view fields from the inflated layout and forwards clicks on the
 * voice play and submit buttons to the fragment's onClick. The constructor does all lookups at
 * once, so every id must be present in source; unbind reverses it by nulling each fragment field
 * and removing both listeners. The binding object holds the fragment only until unbind runs.
 */
package com.taldador.xiaoka.tutor.fragment.homework.answer;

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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.video.AGVideo;

/**
 * Binds the views in the constructor and clears them in unbind (written by hand, like its siblings).
 */
public class OptionVoiceFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are gone.
   */
  public OptionVoiceFragment target;

  /**
   * Kept separately from the fragment so unbind can still reach the clickable views and remove
   * their listeners.
   */
  public View annexVioceIvbtnView;

  public View btnSubmitView;

  /**
   * Utils throws IllegalStateException with the quoted field name when an id is absent or the view
   * has another class, so a broken layout fails here.
   */
  @UiThread
  public OptionVoiceFragment_ViewBinding(final OptionVoiceFragment target, View source) {
    this.target = target;

    // Temporary for views that need both a typed field and a click listener.
    View view;
    target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", TextView.class);
    target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
    target.annexTypeImg = Utils.findRequiredViewAsType(source, R.id.annex_type_img, "field 'annexTypeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
    target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
    annexVioceIvbtnView = view;
    // Clicks pass through the debouncing listener, which ignores one that comes before the prior
    // click's posted re-enable, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is handed on, letting one onClick serve both buttons.
        target.onClick(p0);
      }
    });
    target.relAnnexTypeVioce = Utils.findRequiredViewAsType(source, R.id.rel_annex_type_vioce, "field 'relAnnexTypeVioce'", RelativeLayout.class);
    target.seekProgressVioce = Utils.findRequiredViewAsType(source, R.id.seek_progress_vioce, "field 'seekProgressVioce'", SeekBar.class);
    target.annexCurrentTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_current_time_vioce, "field 'annexCurrentTimeVioce'", TextView.class);
    target.annexTotalTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_total_time_vioce, "field 'annexTotalTimeVioce'", TextView.class);
    target.annexTypeVideo = Utils.findRequiredViewAsType(source, R.id.annex_type_video, "field 'annexTypeVideo'", AGVideo.class);
    target.annexVideoCardView = Utils.findRequiredViewAsType(source, R.id.annex_video_cardView, "field 'annexVideoCardView'", CardView.class);
    target.linerAnnex = Utils.findRequiredViewAsType(source, R.id.liner_annex, "field 'linerAnnex'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    // Same pattern for the submit button: typed field for the fragment, raw view kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAnswerAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_answer_analysis, "field 'tvAnswerAnalysis'", TextView.class);
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionVoiceFragment target = this.target;
    // Calling unbind twice throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the rest of this method after the field is
    // cleared.
    this.target = null;

    // Every field set in the constructor is reset to null, releasing the views from the fragment.
    target.tvAnswerType = null;
    target.tvAnswerTitle = null;
    target.annexTypeImg = null;
    target.annexVioceIvbtn = null;
    target.relAnnexTypeVioce = null;
    target.seekProgressVioce = null;
    target.annexCurrentTimeVioce = null;
    target.annexTotalTimeVioce = null;
    target.annexTypeVideo = null;
    target.annexVideoCardView = null;
    target.linerAnnex = null;
    target.recyclerView = null;
    target.tvAnswer = null;
    target.btnSubmit = null;
    target.tvAnswerAnalysis = null;
    target.nestScroll = null;
    target.recyComment = null;
    target.tvSerialNumber = null;

    // Listeners are removed because they capture target and would otherwise keep the fragment
    // reachable from the views.
    annexVioceIvbtnView.setOnClickListener(null);
    annexVioceIvbtnView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
