/*
 * Connects a HeaderAddViewHolder to its views. The constructor finds the add-plan button and the
 * linerAdd layout in the item view and stores them in the holder, and unbind clears them again.
 */
package com.taldador.xiaoka.tutor.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;

public class StudyPlanAdapter$HeaderAddViewHolder_ViewBinding implements Unbinder {
  public StudyPlanAdapter.HeaderAddViewHolder target;

  @UiThread
  public StudyPlanAdapter$HeaderAddViewHolder_ViewBinding(StudyPlanAdapter.HeaderAddViewHolder target,
      View source) {
    this.target = target;

    target.btnAddPlan = Utils.findRequiredViewAsType(source, R.id.btn_add_plan, "field 'btnAddPlan'", Button.class);
    target.linerAdd = Utils.findRequiredViewAsType(source, R.id.linerAdd, "field 'linerAdd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanAdapter.HeaderAddViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    // Nulling the fields drops the holder's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddPlan = null;
    target.linerAdd = null;
  }
}
