/*
 * Looks up every view that a WriteEvaluationFragment needs in a source layout and assigns each one
 * to a field on the fragment. Four of those views are the voice icon and three submit buttons, and
 * their taps are routed to the fragment's single onClick. The constructor does all of the binding
 * at once on the UI thread, and unbind reverses it. The binding keeps the fragment in target and
 * the four clickable views in its own fields, so unbind can still reach them after the fragment's
 * fields are cleared. An instance can be unbound only once.
 */
package com.taldador.xiaoka.tutor.fragment.homework.evaluation;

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

public class WriteEvaluationFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value here tells unbind that the binding
   * has already been released.
   */
  public WriteEvaluationFragment target;

  /**
   * Kept apart from the fragment's own field so unbind can still remove the click listener after
   * target.annexVioceIvbtn is nulled. The three fields below serve the same purpose.
   */
  public View annexVioceBtn;

  public View submitBtn;

  public View lastSubmitBtn;

  public View nextSubmitBtn;

  @UiThread
  public WriteEvaluationFragment_ViewBinding(final WriteEvaluationFragment target, View source) {
    this.target = target;

    // Scratch holder reused for each view that needs both a field and a click listener: the view
    // is found once, cast for the field, stored and then given its listener.
    View view;
    // findRequiredViewAsType throws an IllegalStateException carrying the quoted description if
    // the id is absent from source or the view is of another class. A layout that drops or retypes
    // a view therefore fails at bind time rather than at first use.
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
    // Looked up untyped first so the same View can be cast for the field and also kept as a plain
    // View for later listener removal.
    view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
    target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
    annexVioceBtn = view;
    // The debouncing listener filters rapid repeat taps, then passes the tapped view on so the
    // fragment's onClick can branch on its id. The three buttons below follow the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relAnnexTypeVioce = Utils.findRequiredViewAsType(source, R.id.rel_annex_type_vioce, "field 'relAnnexTypeVioce'", RelativeLayout.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'tvMyAnswer'", TextView.class);
    target.edtAnswer = Utils.findRequiredViewAsType(source, R.id.edt_answer, "field 'edtAnswer'", EditText.class);
    target.tvMyAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_my_answer_content, "field 'tvMyAnswerContent'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.tvAnswerAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_answer_analysis, "field 'tvAnswerAnalysis'", TextView.class);
    target.linerBot = Utils.findRequiredViewAsType(source, R.id.liner_bot, "field 'linerBot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_last_submit, "field 'btnLastSubmit' and method 'onClick'");
    target.btnLastSubmit = Utils.castView(view, R.id.btn_last_submit, "field 'btnLastSubmit'", Button.class);
    lastSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_submit, "field 'btnNextSubmit' and method 'onClick'");
    target.btnNextSubmit = Utils.castView(view, R.id.btn_next_submit, "field 'btnNextSubmit'", Button.class);
    nextSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteEvaluationFragment target = this.target;
    // The check comes before target is nulled, so a second unbind finds null and throws instead of
    // working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field lets the fragment outlive its view hierarchy without holding on to
    // the old views.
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
    target.linerBot = null;
    target.btnSubmit = null;
    target.btnLastSubmit = null;
    target.btnNextSubmit = null;
    target.recyComment = null;

    // Removing each listener breaks the link from the view to the anonymous listener, and through
    // it to the captured fragment, before the holder is dropped.
    annexVioceBtn.setOnClickListener(null);
    annexVioceBtn = null;
    submitBtn.setOnClickListener(null);
    submitBtn = null;
    lastSubmitBtn.setOnClickListener(null);
    lastSubmitBtn = null;
    nextSubmitBtn.setOnClickListener(null);
    nextSubmitBtn = null;
  }
}
