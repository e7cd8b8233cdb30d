/*
 * Binds each past service record with teacher avatar and name, a state label, the service name and
 * a time line. The details button is shown only for status 4, and its taps reach the adapter's
 * child-click listener. The time line is built from reservation fields for service type 3 and
 * taken from the record's cut time otherwise.
 */
package com.taldador.xiaoka.tutor.adapter.service;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.service.ServiceRecordBean;

import app.common.ImageLoader;
import app.tutor.util.StringUtils;

import java.util.List;

public class ServiceRecordAdapter extends BaseQuickAdapter<ServiceRecordBean, BaseViewHolder> {
    public ServiceRecordAdapter(@Nullable List<ServiceRecordBean> data) {
        super(R.layout.item_service_record, data);
        // The details button is registered so its clicks reach the item-child click listener
        // instead of the row click.
        addChildClickViewIds(R.id.btn_service_details);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ServiceRecordBean item) {
        ImageLoader.loadImage(
                getContext(),
                item.getHeaderIcon(),
                helper.getView(R.id.img_cover)
        );
        helper.setText(R.id.tv_teacher_name, item.getShowName());

        // Status 4 shows the "completed" label with the details button. Every other status shows
        // "cancelled" and hides the button.
        if (item.getStatus() == 4) {
            helper.setText(R.id.tv_service_state, "已完成");
            helper.getView(R.id.btn_service_details).setVisibility(View.VISIBLE);
        } else {
            helper.setText(R.id.tv_service_state, "已取消");
            helper.getView(R.id.btn_service_details).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_service_type, item.getServiceName());
        // Service type 3 joins the formatted reservation day with start and end times, giving "day
        // start-end", such as a day followed by "10:00-11:00". Other types show the record's cut
        // time as given.
        if (item.getServiceType() == 3) {
            String ymd=StringUtils.formatDay(item.getReservationDay());
            helper.setText(R.id.tv_service_time, ymd+ " " + item.getReservationStartTime() + "-" + item.getReservationEndTime());
        } else {
            helper.setText(R.id.tv_service_time, item.getCutTime());
        }
    }
}
