/*
 * Connects ServiceDetailsActivity's bound view fields and its back-button handler to views in the
 * activity's layout. The one-argument constructor searches under the window's decor view. The
 * two-argument constructor assigns each field, throwing if a view is missing or of the wrong type,
 * and wires ivBack to target.onClick. unbind reverses all of this, nulling the fields, detaching
 * the back listener and dropping the target, so a second call throws.
 */
package com.taldador.xiaoka.tutor.activity.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.tutor.R;

public class ServiceDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  public ServiceDetailsActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  public View backView;

  @UiThread
  public ServiceDetailsActivity_ViewBinding(ServiceDetailsActivity target) {
    // Views are looked up in the decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDetailsActivity_ViewBinding(final ServiceDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class. The
    // quoted text names the field in that error.
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nest_scroll, "field 'nestScroll'", NestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.tvNumberPrice = Utils.findRequiredViewAsType(source, R.id.tv_number_price, "field 'tvNumberPrice'", TextView.class);
    target.tvNumberPriceTxt = Utils.findRequiredViewAsType(source, R.id.tv_number_price_txt, "field 'tvNumberPriceTxt'", TextView.class);
    target.tvSurplusNumber = Utils.findRequiredViewAsType(source, R.id.tv_surplus_number, "field 'tvSurplusNumber'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTeacherDesc = Utils.findRequiredViewAsType(source, R.id.tv_teacher_desc, "field 'tvTeacherDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyStateView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    backView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps calls onClick, and
    // hence finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDetailsActivity target = this.target;
    // Guards against a second unbind, which would otherwise act on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestScroll = null;
    target.tvTitle = null;
    target.imgCover = null;
    target.tvServiceName = null;
    target.tvNumberPrice = null;
    target.tvNumberPriceTxt = null;
    target.tvSurplusNumber = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tvTeacherDesc = null;
    target.recyclerView = null;
    target.emptyView = null;

    // Removing the listener drops its reference to the activity along with the view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
