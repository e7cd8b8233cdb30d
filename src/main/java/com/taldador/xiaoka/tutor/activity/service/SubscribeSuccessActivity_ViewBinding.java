/*
 * Binds SubscribeSuccessActivity's view fields and clicks. The constructor looks up each required
 * view under a source view (the window's decor view by default) and stores it in the matching
 * activity field. The back, save-code and go views also get a debouncing click listener that
 * forwards to target.onClick. unbind reverses all of this, clearing the fields and removing the
 * listeners.
 */
package com.taldador.xiaoka.tutor.activity.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;

public class SubscribeSuccessActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the already-unbound marker.
     */
    public SubscribeSuccessActivity target;
    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    View ivBackView;
    View tvGoView;
    View tvSaveCodeView;

    @UiThread
    public SubscribeSuccessActivity_ViewBinding(SubscribeSuccessActivity target) {
        // The decor view is the search root, so any view in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubscribeSuccessActivity_ViewBinding(final SubscribeSuccessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores a click that arrives while a previous one is still
        // pending, so one tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These views need only their fields, not a listener.
        target.imgSuccess = Utils.findRequiredViewAsType(source, R.id.img_success, "field 'imgSuccess'", ImageView.class);
        target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_save_code, "field 'tvSaveCode' and method 'onClick'");
        target.tvSaveCode = Utils.castView(view, R.id.tv_save_code, "field 'tvSaveCode'", TextView.class);
        tvSaveCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onClick'");
        target.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
        tvGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribeSuccessActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.imgSuccess = null;
        target.imgCode = null;
        target.tvDesc = null;
        target.tvSaveCode = null;
        target.tvGo = null;

        // Removing the listeners stops the views from holding on to the activity through the
        // anonymous listeners.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSaveCodeView.setOnClickListener(null);
        tvSaveCodeView = null;
        tvGoView.setOnClickListener(null);
        tvGoView = null;
    }
}
