/*
 * Binds AnswerActivity's view pager and its two icons by id from a root view, following
 * ButterKnife's generated-binding pattern. Clicks on the back and right icons go to
 * target.onClick. The one-argument constructor uses the window's decor view as the root. unbind
 * nulls the target's view fields and detaches both click listeners.
 */
package com.taldador.xiaoka.tutor.activity.homework;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.NoScrollViewPager;

public class AnswerActivity_ViewBinding implements Unbinder {
    public AnswerActivity target;
    public View ivBackView;
    public View ivRightView;

    @UiThread
    public AnswerActivity_ViewBinding(AnswerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type. The message strings name the field for that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so rapid taps
        // do not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onClick'");
        target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
        ivRightView = view;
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
        AnswerActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.ivBack = null;
        target.ivRight = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
    }
}
