/*
 * Wires MaterialEvaluationFragment to its layout in one pass: each required id is looked up under
 * source, cast to its declared widget class and written into a fragment field. Seven of those
 * views also get a debouncing click listener that forwards to the fragment. A missing id or a
 * mismatched class throws IllegalStateException during construction, so the layout and the
 * fragment fields must change together. The seven listener views are also kept here so unbind can
 * remove their listeners, because those listeners hold the fragment directly.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.BGAProgressBar;
import com.taldador.xiaoka.tutor.customview.video.AGVideo;

/**
 * Binds the views of MaterialEvaluationFragment's layout to its fields and sends clicks to target.onClick.
 * unbind() undoes this and may run only once.
 */
public class MaterialEvaluationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind tests it to refuse a second call.
   */
  public MaterialEvaluationFragment target;

  /**
   * The seven View fields that follow hold exactly the views that were given a listener; unbind
   * reads them without null checks.
   */
  public View annexVioceIvbtnView;

  public View btnLastSubmitView;

  public View btnNextSubmitView;

  public View btnSubmitView;

  public View ivUploadView;

  public View linerUpView;

  public View linerUpDataView;

  /**
   * Main thread only; source must be the inflated root that contains every id used below, from
   * R.id.iv_upload through R.id.tv_answer_type.
   */
  @UiThread
  public MaterialEvaluationFragment_ViewBinding(final MaterialEvaluationFragment target, View source) {
    this.target = target;

    View view;
    // Views bound for clicks are first found untyped, so the reference can be stored for unbind
    // and separately cast into the fragment's field.
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'ivUpload' and method 'onClick'");
    // castView accepts ImageView or any subclass; any other class ends binding with an
    // IllegalStateException naming ivUpload.
    target.ivUpload = Utils.castView(view, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    ivUploadView = view;
    // Debounced: while the shared enabled flag is off, further clicks on any debounced view are
    // dropped until a main-thread post turns it back on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The single onClick receives the clicked view, so it must tell ivUpload, btnLastSubmit,
        // btnNextSubmit and the other sources apart from that view alone.
        target.onClick(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields like this one get no listener, so unbind only has to null them.
    target.annexTypeVideo = Utils.findRequiredViewAsType(source, R.id.annex_type_video, "field 'annexTypeVideo'", AGVideo.class);
    target.annexTypeImg = Utils.findRequiredViewAsType(source, R.id.annex_type_img, "field 'annexTypeImg'", ImageView.class);
    target.relFile = Utils.findRequiredViewAsType(source, R.id.rel_file, "field 'relFile'", RelativeLayout.class);
    target.annexVideoCardView = Utils.findRequiredViewAsType(source, R.id.annex_video_cardView, "field 'annexVideoCardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
    target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
    annexVioceIvbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.annexCurrentTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_current_time_vioce, "field 'annexCurrentTimeVioce'", TextView.class);
    target.annexTotalTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_total_time_vioce, "field 'annexTotalTimeVioce'", TextView.class);
    target.seekProgressVioce = Utils.findRequiredViewAsType(source, R.id.seek_progress_vioce, "field 'seekProgressVioce'", SeekBar.class);
    target.relAnnexTypeVioce = Utils.findRequiredViewAsType(source, R.id.rel_annex_type_vioce, "field 'relAnnexTypeVioce'", RelativeLayout.class);
    target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
    // progressBar uses the custom BGAProgressBar, so the XML must declare that class or a subclass
    // at this id.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", BGAProgressBar.class);
    target.tvUpTitle = Utils.findRequiredViewAsType(source, R.id.tv_up_title, "field 'tvUpTitle'", TextView.class);
    target.tvUpSize = Utils.findRequiredViewAsType(source, R.id.tv_up_size, "field 'tvUpSize'", TextView.class);
    target.ivUpFormat = Utils.findRequiredViewAsType(source, R.id.iv_up_format, "field 'ivUpFormat'", ImageView.class);
    target.linerBot = Utils.findRequiredViewAsType(source, R.id.liner_bot, "field 'linerBot'", LinearLayout.class);
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    target.linerAnnex = Utils.findRequiredViewAsType(source, R.id.liner_annex, "field 'linerAnnex'", LinearLayout.class);
    // Layout containers can be click targets too: this one, and linerUpData in the next binding,
    // forward to the same onClick.
    view = Utils.findRequiredView(source, R.id.liner_up, "field 'linerUp' and method 'onClick'");
    target.linerUp = Utils.castView(view, R.id.liner_up, "field 'linerUp'", LinearLayout.class);
    linerUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liner_up_data, "field 'linerUpData' and method 'onClick'");
    target.linerUpData = Utils.castView(view, R.id.liner_up_data, "field 'linerUpData'", LinearLayout.class);
    linerUpDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
    target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialEvaluationFragment target = this.target;
    // Fails fast on a repeated unbind. The check works because the field is cleared on the next
    // line, before any other work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no references to its views, and fragment code
    // must not use these fields.
    target.ivUpload = null;
    target.btnLastSubmit = null;
    target.btnNextSubmit = null;
    target.btnSubmit = null;
    target.annexTypeVideo = null;
    target.annexTypeImg = null;
    target.relFile = null;
    target.annexVideoCardView = null;
    target.annexVioceIvbtn = null;
    target.annexCurrentTimeVioce = null;
    target.annexTotalTimeVioce = null;
    target.seekProgressVioce = null;
    target.relAnnexTypeVioce = null;
    target.recyComment = null;
    target.tvSerialNumber = null;
    target.progressBar = null;
    target.tvUpTitle = null;
    target.tvUpSize = null;
    target.ivUpFormat = null;
    target.linerBot = null;
    target.nestScroll = null;
    target.linerAnnex = null;
    target.linerUp = null;
    target.linerUpData = null;
    target.tvAnswerTitle = null;
    target.tvAnswerType = null;

    // Removing the listeners is required because each one captured the fragment parameter;
    // otherwise a retained view would keep the fragment reachable and still deliver clicks.
    annexVioceIvbtnView.setOnClickListener(null);
    annexVioceIvbtnView = null;
    btnLastSubmitView.setOnClickListener(null);
    btnLastSubmitView = null;
    btnNextSubmitView.setOnClickListener(null);
    btnNextSubmitView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivUploadView.setOnClickListener(null);
    ivUploadView = null;
    linerUpView.setOnClickListener(null);
    linerUpView = null;
    linerUpDataView.setOnClickListener(null);
    linerUpDataView = null;
  }
}
