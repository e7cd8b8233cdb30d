/*
 * Connects a MineFragment to its layout. The constructor finds each required view in source,
 * assigns the ones the fragment declares as fields, and gives nine views a debouncing listener
 * that forwards taps to the fragment's onClick. Four of the clickable views are fragment fields;
 * the other five are bound only for their listener. Each clickable view is also held here, so
 * unbind can detach its listener after the fragment's fields are nulled. unbind works once, and a
 * second call throws.
 */
package com.taldador.xiaoka.tutor.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.xiaoka.tutor.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind reads a null value here as proof that it
     * has already run.
     */
    public MineFragment target;

    /**
     * One holder per clickable view. unbind needs them because five of these views have no field
     * on the fragment, and the other four fields are nulled before the listeners are removed.
     */
    public View iconSetView;

    public View imgHeadView;

    public View tvUserNameView;

    public View tvAccountIdView;

    public View constHomeworkView;

    public View constRankingView;

    public View relOrderView;

    public View relContractView;

    public View relComplaintView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
        // is missing from source or the view is of a different class.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.imgBg, "field 'imgBg'", ImageView.class);
        View view;
        // Found untyped, then cast for the fragment field and kept here as a plain View so its
        // listener can be removed later. The next three views follow the same steps.
        view = Utils.findRequiredView(source, R.id.iconSet, "field 'iconSet' and method 'onClick'");
        target.iconSet = Utils.castView(view, R.id.iconSet, "field 'iconSet'", ImageView.class);
        iconSetView = view;
        // Each listener captures the final target and passes the tapped view through, so the
        // fragment's onClick chooses by view id. The debouncing base class filters rapid repeat
        // taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgHead, "field 'imgHead' and method 'onClick'");
        target.imgHead = Utils.castView(view, R.id.imgHead, "field 'imgHead'", RoundedImageView.class);
        imgHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvUserName, "field 'tvUserName' and method 'onClick'");
        target.tvUserName = Utils.castView(view, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        tvUserNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_account_id, "field 'tvAccountId' and method 'onClick'");
        target.tvAccountId = Utils.castView(view, R.id.tv_account_id, "field 'tvAccountId'", TextView.class);
        tvAccountIdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a plain View with no cast, so a view of any type at these ids is accepted.
        target.homeWorkSpot = Utils.findRequiredView(source, R.id.homeWorkSpot, "field 'homeWorkSpot'");
        target.rankingSpot = Utils.findRequiredView(source, R.id.rankingSpot, "field 'rankingSpot'");
        // This view has no fragment field: it is looked up only to attach the listener, so its
        // description names just the method. The four views after it are bound the same way.
        view = Utils.findRequiredView(source, R.id.const_homework, "method 'onClick'");
        constHomeworkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.const_ranking, "method 'onClick'");
        constRankingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_order, "method 'onClick'");
        relOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_contract, "method 'onClick'");
        relContractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_complaint, "method 'onClick'");
        relComplaintView = view;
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
        MineFragment target = this.target;
        // The check comes before target is cleared, so a repeated unbind throws here instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.imgBg = null;
        target.iconSet = null;
        target.imgHead = null;
        target.tvUserName = null;
        target.tvAccountId = null;
        target.homeWorkSpot = null;
        target.rankingSpot = null;

        // Detaching each listener breaks the link from the view to the captured fragment before
        // the holder is dropped.
        iconSetView.setOnClickListener(null);
        iconSetView = null;
        imgHeadView.setOnClickListener(null);
        imgHeadView = null;
        tvUserNameView.setOnClickListener(null);
        tvUserNameView = null;
        tvAccountIdView.setOnClickListener(null);
        tvAccountIdView = null;
        constHomeworkView.setOnClickListener(null);
        constHomeworkView = null;
        constRankingView.setOnClickListener(null);
        constRankingView = null;
        relOrderView.setOnClickListener(null);
        relOrderView = null;
        relContractView.setOnClickListener(null);
        relContractView = null;
        relComplaintView.setOnClickListener(null);
        relComplaintView = null;
    }
}
