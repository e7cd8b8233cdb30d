package com.taldador.xiaoka.tutor.fragment.service;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeServiceFragment_ViewBinding implements Unbinder {
  public HomeServiceFragment target;

  public View msgCountView;

  public View msgMaxCountView;

  public View serviceRecordView;

  public View msgIconView;

  @UiThread
  public HomeServiceFragment_ViewBinding(final HomeServiceFragment target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_msg_count, "field 'tvMsgCount' and method 'onClick'");
    target.tvMsgCount = Utils.castView(view, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    msgCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg_max_count, "field 'tvMsgMaxCount' and method 'onClick'");
    target.tvMsgMaxCount = Utils.castView(view, R.id.tv_msg_max_count, "field 'tvMsgMaxCount'", TextView.class);
    msgMaxCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_service_record, "method 'onClick'");
    serviceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_msg, "method 'onClick'");
    msgIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.tvMsgCount = null;
    target.tvMsgMaxCount = null;

    this.msgCountView.setOnClickListener(null);
    this.msgCountView = null;
    this.msgMaxCountView.setOnClickListener(null);
    this.msgMaxCountView = null;
    this.serviceRecordView.setOnClickListener(null);
    this.serviceRecordView = null;
    this.msgIconView.setOnClickListener(null);
    this.msgIconView = null;
  }
}
