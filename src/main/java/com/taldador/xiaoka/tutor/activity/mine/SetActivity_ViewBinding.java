/*
 * Binds SetActivity's views from a root view and wires its click handling. The constructor looks
 * up each required id, casts it into the activity's public fields, and gives six clickable views a
 * DebouncingOnClickListener that forwards to SetActivity.onClick. Those six views are also kept
 * here so unbind can detach their listeners. unbind nulls the activity's bound fields and may run
 * only once.
 */
package com.taldador.xiaoka.tutor.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.taldador.xiaoka.tutor.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  public SetActivity target;

  /**
   * The click views are held only so unbind can remove their listeners.
   */
  public View relVersionView;

  public View relAboutView;

  public View relCacheView;

  public View btnLogoutView;

  public View logOffView;

  public View accountManageView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // A required id missing from the layout makes the lookup fail, and the quoted description
    // names the field or method in that error.
    target.tvUpTips = Utils.findRequiredViewAsType(source, R.id.tvUpTips, "field 'tvUpTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relVersion, "field 'relVersion' and method 'onClick'");
    target.relVersion = Utils.castView(view, R.id.relVersion, "field 'relVersion'", RelativeLayout.class);
    relVersionView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on the version row does not
    // start two update checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relAbout, "field 'relAbout' and method 'onClick'");
    target.relAbout = Utils.castView(view, R.id.relAbout, "field 'relAbout'", RelativeLayout.class);
    relAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tvCache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relCache, "field 'relCache' and method 'onClick'");
    target.relCache = Utils.castView(view, R.id.relCache, "field 'relCache'", RelativeLayout.class);
    relCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.switchMsg = Utils.findRequiredViewAsType(source, R.id.switchMsg, "field 'switchMsg'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.btnLogout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btnLogout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEnvironment = Utils.findRequiredViewAsType(source, R.id.tv_environment, "field 'tvEnvironment'", TextView.class);
    // These two rows have no field in SetActivity; they are bound only for clicks, so unbind
    // removes just their listeners.
    view = Utils.findRequiredView(source, R.id.rel_account_manage, "method 'onClick'");
    accountManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_logOff, "method 'onClick'");
    logOffView = view;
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
    SetActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpTips = null;
    target.relVersion = null;
    target.relAbout = null;
    target.tvCache = null;
    target.relCache = null;
    target.switchMsg = null;
    target.btnLogout = null;
    target.tvEnvironment = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound activity.
    relVersionView.setOnClickListener(null);
    relVersionView = null;
    relAboutView.setOnClickListener(null);
    relAboutView = null;
    relCacheView.setOnClickListener(null);
    relCacheView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    accountManageView.setOnClickListener(null);
    accountManageView = null;
    logOffView.setOnClickListener(null);
    logOffView = null;
  }
}
