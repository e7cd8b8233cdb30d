/*
 * Connects BindWxActivity to its layout in the ButterKnife style. It finds each view by id under a
 * root view, stores it in the activity's public fields and sends clicks on the back and bind views
 * to the activity's onClick through debouncing listeners. unbind undoes this once, clearing the
 * fields and listeners, and throws if it is called a second time.
 */
package com.taldador.xiaoka.tutor.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;

public class BindWxActivity_ViewBinding implements Unbinder {
    public BindWxActivity activity;
    public View ivBackView;
    public View btnBindView;

    @UiThread
    public BindWxActivity_ViewBinding(BindWxActivity target) {
        // With no explicit root, the window's decor view is used, so the activity's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindWxActivity_ViewBinding(BindWxActivity target,  View source) {
        this.activity = target;

        View view;
        // Throws with this description if the id is missing or the view has the wrong type, rather
        // than leaving the field null.
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.imgBg, "field 'imgBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops a further click that arrives before the previous one has
        // been handled, so a double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.imgWx = Utils.findRequiredViewAsType(source, R.id.imgWx, "field 'imgWx'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onClick'");
        target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
        btnBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


    }

    @CallSuper
    @Override
    public void unbind() {
        BindWxActivity target = activity;
        // activity is nulled first, so a second unbind call fails here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.imgBg = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.imgWx = null;
        target.btnBind = null;

        // Removing the listeners drops their reference to the target, so the views no longer hold
        // the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnBindView.setOnClickListener(null);
        btnBindView = null;


    }
}
