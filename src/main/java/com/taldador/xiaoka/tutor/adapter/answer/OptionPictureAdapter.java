/*
 * Shows answer options that each carry an image, in two modes. While showResult is false, tapping
 * an option changes the beans' select flags, rebinds the list and notifies the listener. Once
 * showResult is true, option taps are ignored and each row is coloured by whether its uuid appears
 * in the right or wrong uuid strings. The setters only store state, so rows change at the next
 * bind; image taps are forwarded in both modes.
 */
package com.taldador.xiaoka.tutor.adapter.answer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseOptionListBean;

import app.common.ImageLoader;
import app.tutor.util.StringUtils;

import java.util.List;

/**
 * 带图片的选项
 */

public class OptionPictureAdapter extends RecyclerView.Adapter<OptionPictureAdapter.ViewHolder> {
    public Context context;
    public OptionSelectListener listener;
    public List<CourseOptionListBean> items;
    /**
     * Switches rows from selection display to right/wrong display; it is read only during binding
     * and in the option tap handler.
     */
    public boolean showResult;
    /**
     * Comma-joined uuid strings built by setWrongUuids and setRightUuids, tested with contains
     * while results are shown.
     */
    public String wrongUuids = "";
    public String rightUuids = "";
    /**
     * Type 5 keeps a single selection and a single right uuid; other types allow several of each.
     */
    public int questionType;

    public OptionPictureAdapter(Context context,List<CourseOptionListBean> list,int questionType) {
        this.context = context;
        this.items = list;
        this.questionType = questionType;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // For position 0, the text is whatever indexToLabel(1) returns, then a dot, then the
        // option content.
        holder.tvOptionContent.setText(StringUtils.indexToLabel(position + 1) + "." + items.get(position).getContent());

        ImageLoader.loadImage(context,items.get(position).getAdjunct(), holder.roundedImg);

        if (showResult) {
            holder.ivOptionState.setVisibility(View.VISIBLE);
            // Right is checked before wrong, so a uuid found in both strings shows as right. An
            // option in neither string hides the state icon and gets the unselected look.
            if (rightUuids.contains(items.get(position).getUuid())) {
                holder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.option_right));
                holder.itemMain.setBackgroundResource(R.drawable.shape_option_right_radius_8);
                holder.ivOptionState.setBackgroundResource(R.drawable.ic_option_right);
            } else if (wrongUuids.contains(items.get(position).getUuid())) {
                holder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.option_error));
                holder.itemMain.setBackgroundResource(R.drawable.shape_option_error_radius_8);
                holder.ivOptionState.setBackgroundResource(R.drawable.ic_option_error);
            } else {
                holder.ivOptionState.setVisibility(View.GONE);
                holder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.color_title));
                holder.itemMain.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
            }
        } else {
            // In selection mode the state icon is always hidden, and only the select flag decides
            // the colours.
            holder.ivOptionState.setVisibility(View.GONE);
            if (items.get(position).isSelect()) {
                holder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.app_theme_color));
                holder.itemMain.setBackgroundResource(R.drawable.shape_bule_stork_option_radius_8);
            } else {
                holder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.color_title));
                holder.itemMain.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
            }
        }

        // Image taps reach the listener whether or not results are shown.
        holder.roundedImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onImageClick(position);
                }
            }
        });

        holder.itemMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showResult) {
                    // Type 5 clears the other options through toggleSelect; other types flip only
                    // the tapped option, so several options can be selected.
                    if (questionType == 5){
                        toggleSelect(position);
                    }else {
                        items.get(position).setSelect(!items.get(position).isSelect());
                    }
                    // The whole list is refreshed because toggleSelect may have changed rows other
                    // than the tapped one.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_picture, parent, false);
        return new ViewHolder(itemView);
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public void setListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list keeps the previous value. For type 5 only the first uuid is kept, so
     * [a, b] gives a; otherwise each uuid gets a trailing comma, giving a,b,.
     */
    public void setRightUuids(List<String> rightAnswerUuid) {
        if (rightAnswerUuid != null && rightAnswerUuid.size() >= 1) {
            if (questionType == 5){
                rightUuids = rightAnswerUuid.get(0);
            }else {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < rightAnswerUuid.size(); i++) {
                    builder.append(rightAnswerUuid.get(i));
                    builder.append(",");
                }
                rightUuids = builder.toString();
            }

        }
    }

    /**
     * Joins every wrong uuid with a trailing comma, so [c] gives c,. A null or empty list keeps
     * the previous value.
     */
    public void setWrongUuids(List<String> wrongAnswersUuid) {
        if (wrongAnswersUuid != null && wrongAnswersUuid.size() >= 1) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < wrongAnswersUuid.size(); i++) {
                builder.append(wrongAnswersUuid.get(i));
                builder.append(",");
            }
            wrongUuids = builder.toString();
        }
    }

    /**
     * 选中单个
     */
    public void toggleSelect(int position) {
        // With three options and position 1, option 1 flips and options 0 and 2 become unselected,
        // so tapping a selected option leaves none selected. A null list, or a position at or
        // beyond the size, changes nothing.
        if (items != null && position < items.size()) {
            for (int i = 0; i < items.size(); i++) {
                if (i == position) {
                    items.get(i).setSelect(!items.get(i).isSelect());
                } else {
                    items.get(i).setSelect(false);
                }
            }
        }
    }

    /**
     * Holder for item_option_picture rows; ButterKnife fills the four annotated views inside the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.roundedImg)
        public RoundedImageView roundedImg;
        @BindView(R.id.tv_option_content)
        public TextView tvOptionContent;
        @BindView(R.id.iv_option_state)
        public ImageView ivOptionState;
        @BindView(R.id.item_main)
        public RelativeLayout itemMain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OptionSelectListener {
        void onItemSelected(int position);

        void onImageClick(int position);
    }
}
