/*
 * Binds the fragment's three view fields to views in its layout. The constructor looks up each
 * view by id, requires it to exist with the given type, and assigns it to the target. unbind
 * clears the fields and the target, so a second call throws IllegalStateException.
 */
package com.taldador.xiaoka.tutor.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.tutor.R;

public class CourseMaterialsFragment_ViewBinding implements Unbinder {
  public CourseMaterialsFragment target;

  @UiThread
  public CourseMaterialsFragment_ViewBinding(CourseMaterialsFragment target, View source) {
    this.target = target;

    // The quoted field names are used only in the error raised when a view is missing or has the
    // wrong type.
    target.rvMaterials = Utils.findRequiredViewAsType(source, R.id.rv_materials, "field 'rvMaterials'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyStateView.class);
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMaterialsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated unbind reaches the exception
    // instead of clearing twice.
    this.target = null;

    target.rvMaterials = null;
    target.emptyView = null;
    target.nestScroll = null;
  }
}
