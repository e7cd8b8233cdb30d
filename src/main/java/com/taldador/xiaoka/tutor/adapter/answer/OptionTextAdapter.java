/*
 * Displays the text options of one choice question in a RecyclerView and tracks which ones the
 * user picks. Each row shows a label built from its 1-based position plus the option's content.
 * While answering, a row is styled by the item's select flag; once showAnswer is set, it is styled
 * by whether its uuid appears in rightUuids or errorUuids. Row clicks flip select flags in the
 * shared items list, redraw every row and then report the position to the listener. For question
 * type 5 a click selects exclusively; for other types each option toggles on its own. The uuid
 * setters and setShowAnswer only store values, so the caller must refresh the list for them to
 * show.
 */
package com.taldador.xiaoka.tutor.adapter.answer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseOptionListBean;

import app.tutor.util.StringUtils;

import java.util.List;

/**
 * 选择题文字选项的适配器
 */
public class OptionTextAdapter extends RecyclerView.Adapter<OptionTextAdapter.ViewHolder> {
    public Context context;
    /**
     * Shared with the caller: clicks write select flags straight into these beans, so anyone
     * holding the list sees the user's choices there.
     */
    public List<CourseOptionListBean> items;
    public OnOptionClickListener listener;
    /**
     * Type 5 takes the single-choice path in setRightUuids and in row clicks; any other value is
     * handled as multiple choice.
     */
    public int questionType;
    //是否显示答案
    public boolean showAnswer;

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    //错误的uuid
    public String errorUuids = "";

    //正确的uuid
    public String rightUuids = "";

    public OptionTextAdapter(Context context, List<CourseOptionListBean> items, int questionType) {
        this.context = context;
        this.items = items;
        this.questionType = questionType;
    }

    public void setListener(OptionTextAdapter.OnOptionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty input leaves the previous value in place. Type 5 keeps only the first uuid;
     * otherwise each uuid is followed by a comma, so ["a", "b"] becomes "a,b,".
     */
    public void setRightUuids(List<String> rightUuids) {
        if (rightUuids != null && rightUuids.size() >= 1) {
            if (questionType == 5) {//单选的uuid
                this.rightUuids = rightUuids.get(0);
            } else {//多选的uuid
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < rightUuids.size(); i++) {
                    sb.append(rightUuids.get(i));
                    sb.append(",");
                }
                this.rightUuids = sb.toString();
            }
        }
    }

    /**
     * Joins uuids the same way as the multiple-choice branch of setRightUuids, e.g. ["x"] becomes
     * "x,"; null or empty input keeps the old value.
     */
    public void setErrorUuids(List<String> errorUuids) {
        if (errorUuids != null && errorUuids.size() >= 1) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < errorUuids.size(); i++) {
                sb.append(errorUuids.get(i));
                sb.append(",");
            }
            this.errorUuids = sb.toString();
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_option_text, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.tvOptionContent.setText(StringUtils.optionLabel(position + 1) + "." + items.get(position).getContent());
        if (showAnswer) {//显示正确答案查看解析模式
            viewHolder.ivAnswer.setVisibility(View.VISIBLE);
            // Membership is a substring test on the joined string. The right check runs first, so
            // an option listed in both strings is drawn as right.
            if (rightUuids.contains(items.get(position).getUuid())) {//正确
                viewHolder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.option_right));
                viewHolder.itemMain.setBackgroundResource(R.drawable.shape_option_right_radius_8);
                viewHolder.ivAnswer.setBackgroundResource(R.drawable.ic_option_answer_right);
            } else if (errorUuids.contains(items.get(position).getUuid())) {//错误的答案
                viewHolder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.option_error));
                viewHolder.itemMain.setBackgroundResource(R.drawable.shape_option_error_radius_8);
                viewHolder.ivAnswer.setBackgroundResource(R.drawable.ic_option_answer_fault);
            } else {
                viewHolder.ivAnswer.setVisibility(View.GONE);
                viewHolder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.color_title));
                viewHolder.itemMain.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
            }
        } else {//答题中
            viewHolder.ivAnswer.setVisibility(View.GONE);
            if (items.get(position).isSelect()) {//选中
                viewHolder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.app_theme_color));
                viewHolder.itemMain.setBackgroundResource(R.drawable.shape_bule_stork_option_radius_8);
            } else {//未选中
                viewHolder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.color_title));
                viewHolder.itemMain.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
            }
        }
        viewHolder.itemMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Review mode is read-only: taps change nothing and the listener is not told.
                if (showAnswer) {
                    return;
                }
                if (questionType == 5) {
                    selectOption(position);
                } else {
                    items.get(position).setSelect(!items.get(position).isSelect());
                }
                // A full refresh is needed because a single-choice tap can also clear the flag on
                // another row.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * 单选题，选择一个选项是，需要将其他所有选项置为未选中状态
     */
    public void selectOption(int position) {
        // Out-of-range positions and a null list are ignored; the loop then toggles the tapped
        // item and clears all others. With B selected among A, B, C, tapping A leaves only A
        // selected; tapping A again leaves none.
        if (items == null || position >= items.size()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                items.get(i).setSelect(!items.get(i).isSelect());
            } else {
                items.get(i).setSelect(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_option_content)
        public TextView tvOptionContent;
        @BindView(R.id.iv_answer)
        public View ivAnswer;
        @BindView(R.id.item_main)
        public LinearLayout itemMain;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnOptionClickListener {
        /**
         * 文字选项的点击
         */
        void onItemClick(int position);
    }
}
