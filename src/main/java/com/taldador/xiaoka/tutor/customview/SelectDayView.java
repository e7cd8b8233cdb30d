/*
 * A horizontal row of seven equal-width toggle buttons, one per weekday, whose chosen state lives
 * only in each TextView's selected flag. A tap flips that flag and reports the new count to the
 * listener. getSelectedDays and setSelectedDays convert between those flags and a text that joins
 * day names with the enumeration comma. Setting days from code does not notify the listener.
 */
package com.taldador.xiaoka.tutor.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taldador.xiaoka.tutor.R;

import java.util.Arrays;
import java.util.List;

import app.util.DensityUtils;

/**
 * 学习计划的上课日：周一到周日七个可单独选中的按钮。选中的日子按周序用 "、" 连接，
 * 与计划的 studyFrequency 同一格式（如 "周一、周三、周日"）。
 */
public class SelectDayView extends LinearLayout {
    /**
     * This order fixes both the buttons' left-to-right order and the order of names in
     * getSelectedDays, starting with Monday.
     */
    public static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Index i here matches WEEK_DAYS[i], and every loop below relies on that pairing.
     */
    public TextView[] dayViews = new TextView[WEEK_DAYS.length];
    public OnWeekClickListener listener;

    public SelectDayView(Context context) {
        this(context, null);
    }

    public SelectDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int margin = DensityUtils.dp2px(3f);
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            TextView day = new TextView(context);
            day.setText(WEEK_DAYS[i]);
            day.setGravity(Gravity.CENTER);
            day.setTextSize(13);
            // The text colour is a state list, so toggling selected changes it without further
            // code.
            day.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_select_day_text));
            day.setBackgroundResource(R.drawable.selector_select_day_bg);
            // Width 0 with weight 1 splits the row evenly among the seven days, each with a 3dp
            // margin on both sides.
            LayoutParams params = new LayoutParams(0, DensityUtils.dp2px(34f), 1f);
            params.setMargins(margin, 0, margin, 0);
            day.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped before the listener runs, so getSelectedCount already
                    // includes this tap.
                    v.setSelected(!v.isSelected());
                    if (listener != null) {
                        listener.onWeekClick(getSelectedCount());
                    }
                }
            });
            dayViews[i] = day;
            addView(day, params);
        }
    }

    public void setOnWeekClickListener(OnWeekClickListener listener) {
        this.listener = listener;
    }

    public int getSelectedCount() {
        int count = 0;
        for (TextView day : dayViews) {
            if (day.isSelected()) count++;
        }
        return count;
    }

    /** 选中的日子，如 "周一、周三"；一天都没选时为 ""。 */
    public String getSelectedDays() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < dayViews.length; i++) {
            if (dayViews[i].isSelected()) {
                // The separator goes only between names: with the first and third buttons
                // selected, the result is their two names joined by one separator, with nothing at
                // the end.
                if (builder.length() > 0) builder.append("、");
                builder.append(WEEK_DAYS[i]);
            }
        }
        return builder.toString();
    }

    /** 按计划的 studyFrequency（如 "周一、周三"）选中那几天，其余不选；空串一天都不选。 */
    public void setSelectedDays(String days) {
        // The pattern also strips whitespace around each separator. Parts must match a day name
        // exactly, so unknown parts are ignored and a repeated day is simply selected once. A null
        // or empty input selects nothing.
        List<String> selected = TextUtils.isEmpty(days) ? Arrays.<String>asList() : Arrays.asList(days.trim().split("\\s*、\\s*"));
        for (int i = 0; i < dayViews.length; i++) {
            dayViews[i].setSelected(selected.contains(WEEK_DAYS[i]));
        }
    }

    /** 同 setSelectedDays：打开计划选择器时显示已有计划的上课日。 */
    public void setPlanText(String days) {
        setSelectedDays(days);
    }

    public void release() {
        // After release, taps still toggle days but report to no one.
        listener = null;
    }

    public interface OnWeekClickListener {
        /** 点选或取消一天后，当前选中的天数。 */
        void onWeekClick(int selectedCount);
    }
}
