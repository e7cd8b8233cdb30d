/*
 * Renders one row of a reservation time-slot list. `convert` fills each recycled row from its
 * bean. `timeRange` sets the morning/afternoon label and which of two dashed connector lines show.
 * `reservationStatus` picks the full or bookable styling. The bottom connector is coloured from
 * the next item in `getData()`, so each row's look depends on its own bean and its neighbour's.
 */
package com.taldador.xiaoka.tutor.adapter.service;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.DashView;
import com.taldador.xiaoka.tutor.entity.service.SubscribeTimeSlotBean;

import java.util.List;

/**
 * 预约时段
 */
public class SubscribeTimeAdapter extends BaseQuickAdapter<SubscribeTimeSlotBean, BaseViewHolder> {
    /**
     * Registering `view_item_bg_style` as a child click view means taps on that background are
     * delivered through the adapter's child-click listener, not the plain item-click listener.
     */
    public SubscribeTimeAdapter(@Nullable List<SubscribeTimeSlotBean> data) {
        super(R.layout.item_service_subscribe_time, data);
        addChildClickViewIds(R.id.view_item_bg_style);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SubscribeTimeSlotBean subscribeTimeEntity) {
        // Ranges 1 and 7 show the morning label, 3 and 8 the afternoon label, and any other value
        // hides it. The hidden case must be set explicitly because the row view is recycled and
        // may still carry a label from an earlier item.
        if (subscribeTimeEntity.getTimeRange()==1
                ||subscribeTimeEntity.getTimeRange()==7){
            helper.setText(R.id.tv_range_name,"上午");
            helper.getView(R.id.tv_range_name).setVisibility(View.VISIBLE);
        }else if (subscribeTimeEntity.getTimeRange()==3
        ||subscribeTimeEntity.getTimeRange()==8){
            helper.setText(R.id.tv_range_name,"下午");
            helper.getView(R.id.tv_range_name).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_range_name).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_time_interval, subscribeTimeEntity.getTimeQuantum());
        // Connector rule by `timeRange`: 7 and 8 hide both dashes; 1 and 3 show only the bottom; 2
        // and 4 show only the top; any other value shows both. For example, a range-1 row followed
        // by a range-2 row draws bottom-then-top, joining the two rows.
        DashView dashView_top=helper.getView(R.id.dash_view_top);
        DashView dashView_bot=helper.getView(R.id.dash_view_bot);
        if (subscribeTimeEntity.getTimeRange() == 7){
            dashView_top.setVisibility(View.GONE);
            dashView_bot.setVisibility(View.GONE);
        }else if (subscribeTimeEntity.getTimeRange() == 8){
            dashView_top.setVisibility(View.GONE);
            dashView_bot.setVisibility(View.GONE);
        }else if (subscribeTimeEntity.getTimeRange() == 1){//状态1为上午
            dashView_top.setVisibility(View.GONE);
            dashView_bot.setVisibility(View.VISIBLE);
        }else if (subscribeTimeEntity.getTimeRange() == 2){
            dashView_bot.setVisibility(View.GONE);
            dashView_top.setVisibility(View.VISIBLE);
        }else if (subscribeTimeEntity.getTimeRange() == 3){//状态3为下午
            dashView_top.setVisibility(View.GONE);
            dashView_bot.setVisibility(View.VISIBLE);
        }else if (subscribeTimeEntity.getTimeRange() == 4){
            dashView_bot.setVisibility(View.GONE);
            dashView_top.setVisibility(View.VISIBLE);
        }else {
            dashView_top.setVisibility(View.VISIBLE);
            dashView_bot.setVisibility(View.VISIBLE);
        }


        // Status 1 gives the gray "full" styling and any other value the green "bookable" styling.
        // The top dash colour follows this row's own status, while the bottom dash is handled
        // separately below.
        if (subscribeTimeEntity.getReservationStatus() == 1) {//不可预约
            helper.setText(R.id.tv_state,"满员");
            helper.getView(R.id.view_spot_bg).setBackgroundResource(R.drawable.shape_oval_spot_gray);
            helper.setTextColor(R.id.tv_state,getContext().getResources().getColor(R.color.color_title));
            helper.getView(R.id.view_item_bg_style).setBackgroundResource(R.drawable.shape_graya4_radius_6);//预约级别选项背景色
            // The alpha values are out of 255, so 36 here and 26 in the bookable branch give a
            // faint tint over the chosen shape.
            helper.getView(R.id.view_item_bg_style).getBackground().mutate().setAlpha(36);//注意：要调用一次mutate()方法，否则之前background使用了alpha之后，再使用setBackgroundResource方法设置不生效
            dashView_top.setLineColor(getContext().getResources().getColor(R.color.color_d2));//虚线背景色

        } else {//可预约
            helper.setText(R.id.tv_state,"预约");
            helper.getView(R.id.view_spot_bg).setBackgroundResource(R.drawable.shape_oval_spot_green);
            helper.setTextColor(R.id.tv_state,getContext().getResources().getColor(R.color.app_theme_color));
            helper.getView(R.id.view_item_bg_style).setBackgroundResource(R.drawable.shape_blue_radius6);//预约级别选项背景色
            helper.getView(R.id.view_item_bg_style).getBackground().mutate().setAlpha(26);//注意：要调用一次mutate()方法，否则之前background使用了alpha之后，再使用setBackgroundResource方法设置不生效
            dashView_top.setLineColor(getContext().getResources().getColor(R.color.color_light_green));//虚线背景色
        }
        // The bottom dash takes its colour from the next row's status, so the line leading into a
        // full slot is gray. The last row has no next item, so its bottom dash keeps whatever
        // colour it already had. For example, with 3 items at position 2, 3 < 3 is false and
        // nothing is set.
        if (helper.getLayoutPosition()+1 < getData().size()) {
            if (getData().get(helper.getLayoutPosition()+1).getReservationStatus() == 1) {//不可预约
                dashView_bot.setLineColor(getContext().getResources().getColor(R.color.color_d2));//虚线背景色
            }else {
                dashView_bot.setLineColor(getContext().getResources().getColor(R.color.color_light_green));//虚线背景色
            }
        }

    }

}
