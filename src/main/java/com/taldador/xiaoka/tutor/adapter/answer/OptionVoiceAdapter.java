/*
 * Displays the options of a choice question whose rows also carry a play control, and tracks two
 * separate flags per option: select for the answer and play for audio playback. Binding styles
 * each row from the select flag while answering, or from rightUuids and errorUuids once showAnswer
 * is set. Taps on the row update select flags and call onItemClick. Taps on the voice area update
 * play flags, redraw, and hand the row's Lottie view to onVoiceClick. Both paths can go through
 * selectOption, which leaves at most one flag of the chosen kind set across the list.
 */
package com.taldador.xiaoka.tutor.adapter.answer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseOptionListBean;

import app.tutor.util.StringUtils;

import java.util.List;

/**
 * 选择题语音选项的适配器
 */
public class OptionVoiceAdapter extends RecyclerView.Adapter<OptionVoiceAdapter.ViewHolder> {
    public Context context;
    public List<CourseOptionListBean> items;
    public OnVoiceOptionListener listener;
    //题目类型
    public int questionType;

    //是否显示答案
    public boolean showAnswer;

    //错误的uuid
    public String errorUuids = "";

    //正确的uuid
    public String rightUuids = "";

    public OptionVoiceAdapter(Context context, List<CourseOptionListBean> items, int questionType) {
        this.context = context;
        this.items = items;
        this.questionType = questionType;
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    public void setListener(OptionVoiceAdapter.OnVoiceOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty input keeps the old value; type 5 stores only the first uuid, and other types
     * store a comma-terminated list such as "a,b,".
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
     * Each uuid is followed by a comma, e.g. ["x", "y"] gives "x,y,"; null or empty input keeps
     * the old value.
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
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_option_voice, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.tvOption.setText(StringUtils.optionLabel(position + 1) + "." + items.get(position).getContent());
        if (showAnswer) {//显示正确答案查看解析模式
            viewHolder.ivOptionState.setVisibility(View.VISIBLE);
            // A substring test on the joined strings; right wins over wrong when a uuid appears in
            // both. Only background and marker change here, text color is left alone.
            if (rightUuids.contains(items.get(position).getUuid())) {//正确
                viewHolder.itemMain.setBackgroundResource(R.drawable.shape_option_right_radius_8);
                viewHolder.ivOptionState.setBackgroundResource(R.drawable.ic_option_right);
            } else if (errorUuids.contains(items.get(position).getUuid())) {//错误的答案
                viewHolder.itemMain.setBackgroundResource(R.drawable.shape_option_error_radius_8);
                viewHolder.ivOptionState.setBackgroundResource(R.drawable.ic_option_error);
            } else {
                viewHolder.ivOptionState.setVisibility(View.GONE);
                viewHolder.itemMain.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
            }
        } else {//答题中
            viewHolder.ivOptionState.setVisibility(View.GONE);
            if (items.get(position).isSelect()) {//选中
                viewHolder.itemMain.setBackgroundResource(R.drawable.shape_bule_stork_option_radius_8);
            } else {//未选中
                viewHolder.itemMain.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
            }
        }
        viewHolder.itemMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While reviewing, row taps are ignored, but the voice area below still responds.
                if (showAnswer) {
                    return;
                }
                if (questionType == 5) {
                    selectOption(position, false);
                } else {
                    items.get(position).setSelect(!items.get(position).isSelect());
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        // Voice taps never touch select flags, so playing an option does not change the answer.
        viewHolder.linerVioce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Play is exclusive for every question type: tapping the playing option clears its
                // flag, and tapping another moves the flag there.
                selectOption(position, true);
                notifyDataSetChanged();
                if (listener != null) {
                    // Passes this holder's Lottie view, which the interface describes as the
                    // playing-state animation.
                    listener.onVoiceClick(position, viewHolder.vioceView);
                }
            }
        });
    }

    /**
     * 单选题，选择一个选项是，需要将其他所有选项置为未选中状态
     *
     * @param isVoiceClick true 点击的是播放按钮
     *                     false 点击的是整个选项条目
     */
    public void selectOption(int position, boolean isVoiceClick) {
        // isVoiceClick picks which flag is handled: the tapped item's flag toggles and every other
        // item's flag of the same kind is cleared, leaving the other kind untouched. Example: with
        // A playing, a voice tap on B gives B playing and A stopped, while selections stay as they
        // were.
        if (items == null || position >= items.size()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                if (!isVoiceClick) {
                    items.get(i).setSelect(!items.get(i).isSelect());
                } else {
                    items.get(i).setPlay(!items.get(i).isPlay());
                }
            } else {
                if (!isVoiceClick) {
                    items.get(i).setSelect(false);
                } else {
                    items.get(i).setPlay(false);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.liner_vioce)
        public LinearLayout linerVioce;
        @BindView(R.id.view_vioce)
        public LottieAnimationView vioceView;
        @BindView(R.id.tv_option)
        public TextView tvOption;
        @BindView(R.id.iv_option_state)
        public ImageView ivOptionState;
        @BindView(R.id.item_main)
        public RelativeLayout itemMain;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnVoiceOptionListener {
        /**
         * 选项的点击
         */
        void onItemClick(int position);

        /**
         * 语音点击
         *
         * @param vioceView lottie动画，语音播放中的样式
         */
        void onVoiceClick(int position, LottieAnimationView vioceView);
    }
}
