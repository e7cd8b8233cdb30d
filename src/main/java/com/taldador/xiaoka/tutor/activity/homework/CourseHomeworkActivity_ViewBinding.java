package com.taldador.xiaoka.tutor.activity.homework;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.NoScrollViewPager;
import com.taldador.xiaoka.tutor.customview.TzTitleBarView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Finds CourseHomeworkActivity's title bar, tab indicator and view pager by id and assigns them to
 * its fields, searching the window's decor view when only the activity is given. Each lookup
 * throws when the id is missing from the layout or the view has another type. unbind clears the
 * three fields.
 */
public class CourseHomeworkActivity_ViewBinding implements Unbinder {
    public CourseHomeworkActivity target;

    @UiThread
    public CourseHomeworkActivity_ViewBinding(CourseHomeworkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseHomeworkActivity_ViewBinding(CourseHomeworkActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TzTitleBarView.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseHomeworkActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws here rather than
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.magicIndicator = null;
        target.viewPager = null;
    }
}
