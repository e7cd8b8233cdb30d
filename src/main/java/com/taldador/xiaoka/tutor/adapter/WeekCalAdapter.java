/*
 * Binds each day of a week strip to one calendar cell: a short weekday label, a day number,
 * selection colours and a marker for days where isReserveType is true. The row layout
 * item_live_week supplies tv_week, tv_time and view_select.
 */
package com.taldador.xiaoka.tutor.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.WeekCalBean;

import java.util.List;

/**
 * 日历
 */
public class WeekCalAdapter extends BaseQuickAdapter<WeekCalBean, BaseViewHolder> {
    public WeekCalAdapter(@Nullable List<WeekCalBean> data) {
        super(R.layout.item_live_week, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, WeekCalBean item) {
        // Strips 周 from the weekday text, so 周一 shows as 一.
        helper.setText(R.id.tv_week, item.getWeek().replace("周", ""));
        // The first row always reads 今 instead of its date, whatever date that item holds.
        if (helper.getLayoutPosition() == 0) {
            helper.setText(R.id.tv_time, "今");
        } else {
            String date = item.getDate();
            // Splits on '-' and shows the third part, keeping any leading zero. With fewer than
            // three parts, tv_time is left as it was.
            String[] temp = date.split("-");
            if (temp.length >= 3) {
                helper.setText(R.id.tv_time, temp[2]);
            }

        }
        TextView viewById = helper.getView(R.id.tv_time);
        // Both branches set the colour and the background, because a recycled holder must not keep
        // a previous day's highlight.
        if (item.isSelect()) {
            viewById.setTextColor(getContext().getResources().getColor(R.color.white));
            viewById.setBackgroundResource(R.drawable.shape_oval_solid_theme_color_light);
        } else {
            viewById.setTextColor(getContext().getResources().getColor(R.color.color_title));
            viewById.setBackground(null);
        }
        // INVISIBLE, rather than GONE, keeps the marker's space in the layout.
        if (item.isReserveType()) {
            helper.getView(R.id.view_select).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.view_select).setVisibility(View.INVISIBLE);
        }


    }


}
