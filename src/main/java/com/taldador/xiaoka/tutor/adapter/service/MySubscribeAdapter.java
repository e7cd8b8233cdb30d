/*
 * Shows the user's reservations, each with start time, end time, service name and teacher. Its
 * look and the label of its single action button depend on the reservation status. Taps on that
 * button go to the adapter's child-click listener, where the caller tells the two actions apart.
 */
package com.taldador.xiaoka.tutor.adapter.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.service.MySubscribeReserveDTO;

import app.common.ImageLoader;

import java.util.List;

public class MySubscribeAdapter extends BaseQuickAdapter<MySubscribeReserveDTO, BaseViewHolder> {
    public MySubscribeAdapter(@Nullable List<MySubscribeReserveDTO> data) {
        super(R.layout.item_service_my_subscribe, data);
        // Registering the button's id makes its taps reach the adapter's item-child click listener
        // instead of the row click.
        addChildClickViewIds(R.id.btn_step);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MySubscribeReserveDTO item) {
        helper.setText(R.id.tv_time_start, item.getReservationStartTime());
        // The end time is followed by the word for "end", for example "11:00 结束".
        helper.setText(R.id.tv_time_end, item.getReservationEndTime() + " 结束");
        // Status 3 gets the dark background, the blue "started" tag and the contact-teacher
        // button. Every other status gets the gray style and the cancel-reservation button.
        if (item.getStatus() == 3) {
            ImageLoader.loadResource(
                    getContext(),
                    R.mipmap.img_theme_dark_gradual_bg,
                    helper.getView(R.id.view_item_bg_style)
            );
            helper.setText(R.id.tv_course_state, "已开始");
            helper.getView(R.id.tv_course_state).setBackgroundResource(R.drawable.shape_bg_tag_state_blue_radius);
            // mutate() gives this view its own drawable state, so the alpha change does not spread
            // to other views sharing the same shape. 153 of 255 is 60% opacity.
            helper.getView(R.id.tv_course_state).getBackground().mutate().setAlpha(153);
            helper.setText(R.id.btn_step, "联系老师");
        } else {
            ImageLoader.loadResource(
                    getContext(),
                    R.mipmap.img_gray_transparent_bg,
                    helper.getView(R.id.view_item_bg_style)
            );
            helper.setText(R.id.tv_course_state, "待开始");
            helper.getView(R.id.tv_course_state).setBackgroundResource(R.drawable.shape_bg_tag_state_gray_radius);
            // Same mutate-then-fade step for the gray tag. 188 of 255 is about 74% opacity.
            helper.getView(R.id.tv_course_state).getBackground().mutate().setAlpha(188);
            helper.setText(R.id.btn_step, "取消预约");
        }
        helper.setText(R.id.tv_title, item.getServiceName());
        ImageLoader.loadImage(
                getContext(),
                item.getTeacherHeaderIcon(),
                helper.getView(R.id.iv_teacher_cover)
        );
        helper.setText(R.id.tv_teacher_name, item.getTeacherName() + "老师");
    }
}
