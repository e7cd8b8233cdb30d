/*
 * Wires the option row's views into an OptionTextAdapter.ViewHolder and later detaches them: the
 * constructor looks up three views by id in the row and stores them in the holder's fields, and
 * unbind nulls those fields again.
 */
package com.taldador.xiaoka.tutor.adapter.answer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;

public class OptionTextAdapter$ViewHolder_ViewBinding implements Unbinder {
  public OptionTextAdapter.ViewHolder target;

  @UiThread
  public OptionTextAdapter$ViewHolder_ViewBinding(OptionTextAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks that id, so layout
    // ids and field names must stay in step.
    target.tvOptionContent = Utils.findRequiredViewAsType(source, R.id.tv_option_content, "field 'tvOptionContent'", TextView.class);
    target.ivAnswer = Utils.findRequiredView(source, R.id.iv_answer, "field 'ivAnswer'");
    target.itemMain = Utils.findRequiredViewAsType(source, R.id.item_main, "field 'itemMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionTextAdapter.ViewHolder target = this.target;
    // unbind may run only once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOptionContent = null;
    target.ivAnswer = null;
    target.itemMain = null;
  }
}
