/*
 * Binds the views of an OptionPictureFragment layout to that fragment's fields and routes clicks
 * on the submit button and the voice-attachment button to the fragment's onClick. The constructor
 * finds each required view in the source view by resource id and casts it to the field's type. It
 * also keeps the two clickable views, so unbind can later detach their listeners. unbind clears
 * every field the constructor set and may run only once.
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

public class OptionPictureFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value is how unbind detects that the bindings were already
   * cleared.
   */
  public OptionPictureFragment target;

  /**
   * Kept apart from the fragment's btnSubmit field, so unbind can still reach the view to remove
   * its listener after nulling that field.
   */
  public View btnSubmitView;

  public View annexVioceIvbtnView;

  @UiThread
  public OptionPictureFragment_ViewBinding(final OptionPictureFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups fail at bind time with the quoted description if the id is
    // absent or the view has another type, so a field is never left null.
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    // The view serves as both a field and a click source, so it is fetched once, cast for the
    // field, and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
    target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", TextView.class);
    target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.linerAnnex = Utils.findRequiredViewAsType(source, R.id.liner_annex, "field 'linerAnnex'", LinearLayout.class);
    target.annexTypeImg = Utils.findRequiredViewAsType(source, R.id.annex_type_img, "field 'annexTypeImg'", ImageView.class);
    target.annexVideoCardView = Utils.findRequiredViewAsType(source, R.id.annex_video_cardView, "field 'annexVideoCardView'", CardView.class);
    target.annexTypeVideo = Utils.findRequiredViewAsType(source, R.id.annex_type_video, "field 'annexTypeVideo'", AGVideo.class);
    target.relAnnexTypeVioce = Utils.findRequiredViewAsType(source, R.id.rel_annex_type_vioce, "field 'relAnnexTypeVioce'", RelativeLayout.class);
    target.seekProgressVioce = Utils.findRequiredViewAsType(source, R.id.seek_progress_vioce, "field 'seekProgressVioce'", SeekBar.class);
    target.annexCurrentTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_current_time_vioce, "field 'annexCurrentTimeVioce'", TextView.class);
    target.annexTotalTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_total_time_vioce, "field 'annexTotalTimeVioce'", TextView.class);
    // Same pattern as the submit button: one lookup feeds the field, the stored view and the
    // debounced click routing.
    view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
    target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
    annexVioceIvbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.tvAnswerAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_answer_analysis, "field 'tvAnswerAnalysis'", TextView.class);
    target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionPictureFragment target = this.target;
    // Nulling target on the first call makes any second unbind fail here instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestScroll = null;
    target.btnSubmit = null;
    target.tvSerialNumber = null;
    target.tvAnswerType = null;
    target.tvAnswerTitle = null;
    target.recyclerView = null;
    target.linerAnnex = null;
    target.annexTypeImg = null;
    target.annexVideoCardView = null;
    target.annexTypeVideo = null;
    target.relAnnexTypeVioce = null;
    target.seekProgressVioce = null;
    target.annexCurrentTimeVioce = null;
    target.annexTotalTimeVioce = null;
    target.annexVioceIvbtn = null;
    target.tvAnswer = null;
    target.tvAnswerAnalysis = null;
    target.recyComment = null;

    // The anonymous listeners capture the fragment, so removing them releases that reference held
    // by the views.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    annexVioceIvbtnView.setOnClickListener(null);
    annexVioceIvbtnView = null;
  }
}
