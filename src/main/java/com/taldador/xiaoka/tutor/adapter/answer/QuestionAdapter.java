/*
 * Fills the question list rows with a "第N题" number and a done or not-done state. The row whose
 * position equals questionIndex is highlighted with a white label, a filled background and an
 * index marker.
 */
package com.taldador.xiaoka.tutor.adapter.answer;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;

import java.util.List;

/**
 * 题目列表的适配器
 */
public class QuestionAdapter extends BaseQuickAdapter<CourseQuestionListBean, BaseViewHolder> {
    //当前展示的题目下标
    public int questionIndex;

    public QuestionAdapter(@Nullable List<CourseQuestionListBean> data, int questionIndex) {
        super(R.layout.dialog_question_list, data);
        this.questionIndex = questionIndex;
    }

    /**
     * Only stores the index; rows already shown keep their old highlight until the adapter is
     * refreshed.
     */
    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder holder, CourseQuestionListBean bean) {
        final TextView tvNumber = holder.getView(R.id.tv_number);
        final LinearLayout lineBg = holder.getView(R.id.line_bg);
        // N is the 1-based layout position, so the first row reads 第1题, and row positions must
        // line up with question order for questionIndex to match.
        holder.setText(R.id.tv_number, "第" + (holder.getLayoutPosition() + 1) + "题");
        if (holder.getLayoutPosition() == questionIndex) {
            tvNumber.setTextColor(getContext().getResources().getColor(R.color.white));
            lineBg.setBackgroundResource(R.drawable.shape_bule_soild_radius_8);
            holder.getView(R.id.iv_index).setVisibility(View.VISIBLE);
        } else {
            tvNumber.setTextColor(getContext().getResources().getColor(R.color.color_title));
            lineBg.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
            holder.getView(R.id.iv_index).setVisibility(View.GONE);
        }
        final TextView tvState = holder.getView(R.id.tv_state);
        // Only a complete value of 1 counts as done; any other value shows 未完成 in the theme color.
        if (bean.getComplete() == 1) {//已完成
            holder.setText(R.id.tv_state, "已完成");
            tvState.setTextColor(getContext().getResources().getColor(R.color.color_tips));
        } else {//未完成
            holder.setText(R.id.tv_state, "未完成");
            tvState.setTextColor(getContext().getResources().getColor(R.color.app_theme_color));
        }
    }
}
