/*
 * Binds the views of a WriteQuestionFragment's layout into that fragment's fields and wires two of
 * them to its onClick, then undoes all of it in unbind. The constructor looks up each view by
 * resource id under the given root and assigns it to the fragment. The voice button and the submit
 * button also get debounced click listeners, and their views are kept here so unbind can detach
 * those listeners. unbind clears the target reference first, so it may run only once per binding.
 */
package com.taldador.xiaoka.tutor.fragment.homework.answer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class WriteQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  public WriteQuestionFragment target;

  /**
   * Held apart from the fragment's own field so unbind can still remove the click listener after
   * that field has been nulled.
   */
  public View annexVioceIvbtnView;

  public View btnSubmitView;

  @UiThread
  public WriteQuestionFragment_ViewBinding(final WriteQuestionFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not under source or the view is not of the stated
    // class; the quoted text names the field in that error.
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
    target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", TextView.class);
    target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
    target.linerAnnex = Utils.findRequiredViewAsType(source, R.id.liner_annex, "field 'linerAnnex'", LinearLayout.class);
    target.annexTypeImg = Utils.findRequiredViewAsType(source, R.id.annex_type_img, "field 'annexTypeImg'", ImageView.class);
    target.annexVideoCardView = Utils.findRequiredViewAsType(source, R.id.annex_video_cardView, "field 'annexVideoCardView'", CardView.class);
    target.annexTypeVideo = Utils.findRequiredViewAsType(source, R.id.annex_type_video, "field 'annexTypeVideo'", AGVideo.class);
    target.seekProgressVioce = Utils.findRequiredViewAsType(source, R.id.seek_progress_vioce, "field 'seekProgressVioce'", SeekBar.class);
    target.annexCurrentTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_current_time_vioce, "field 'annexCurrentTimeVioce'", TextView.class);
    target.annexTotalTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_total_time_vioce, "field 'annexTotalTimeVioce'", TextView.class);
    // Found as a plain View first, so the same object can be cast into the fragment's field and
    // also remembered for removing the listener later.
    view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
    target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
    annexVioceIvbtnView = view;
    // The debouncing listener ignores a click that arrives too soon after an earlier one, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.relAnnexTypeVioce = Utils.findRequiredViewAsType(source, R.id.rel_annex_type_vioce, "field 'relAnnexTypeVioce'", RelativeLayout.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'tvMyAnswer'", TextView.class);
    target.edtAnswer = Utils.findRequiredViewAsType(source, R.id.edt_answer, "field 'edtAnswer'", EditText.class);
    target.tvMyAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_my_answer_content, "field 'tvMyAnswerContent'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.tvAnswerAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_answer_analysis, "field 'tvAnswerAnalysis'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // Both buttons call the same onClick on the fragment, which has to tell them apart by the view
    // it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteQuestionFragment target = this.target;
    // Reading and clearing target before anything else makes a second unbind throw instead of
    // writing into the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestScroll = null;
    target.tvSerialNumber = null;
    target.tvAnswerType = null;
    target.tvAnswerTitle = null;
    target.linerAnnex = null;
    target.annexTypeImg = null;
    target.annexVideoCardView = null;
    target.annexTypeVideo = null;
    target.seekProgressVioce = null;
    target.annexCurrentTimeVioce = null;
    target.annexTotalTimeVioce = null;
    target.annexVioceIvbtn = null;
    target.relAnnexTypeVioce = null;
    target.tvMyAnswer = null;
    target.edtAnswer = null;
    target.tvMyAnswerContent = null;
    target.tvAnswer = null;
    target.tvAnswerAnalysis = null;
    target.btnSubmit = null;
    target.recyComment = null;

    // Removing the listeners means these views no longer reach the fragment through the anonymous
    // listener classes.
    annexVioceIvbtnView.setOnClickListener(null);
    annexVioceIvbtnView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
