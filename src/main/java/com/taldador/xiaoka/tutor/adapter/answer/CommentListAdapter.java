/*
 * Shows a review as a plain RecyclerView list, using view holders whose fields ButterKnife fills
 * from the inflated row. getItemViewType turns each bean's type string into a number,
 * onCreateViewHolder inflates a layout matching that number, and onBindViewHolder casts the holder
 * back by the same number and fills it. Image and voice rows report taps by position through
 * OnCommentItemClickListener.
 */
package com.taldador.xiaoka.tutor.adapter.answer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CommentListBean;

import app.common.ImageLoader;

import java.util.List;

/**
 * 点评列表
 */
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Plain RecyclerView version of the comment list. Only types 99, 1, 2 and 3 get a filled row;
     * there are no video or file rows.
     */
    public List<CommentListBean> items;
    /**
     * Used by onBindViewHolder for image loading; layouts are inflated from the parent's context
     * instead.
     */
    public Context context;
    /**
     * May be null; each click checks it before calling.
     */
    public OnCommentItemClickListener clickListener;

    public CommentListAdapter(Context context,
                              List<CommentListBean> dataList) {
        this.context = context;
        this.items = dataList;

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no other method is reached.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty type maps to 400, which has no layout and gets the blank placeholder. A
        // non-numeric type throws NumberFormatException.
        return TextUtils.isEmpty(items.get(position).getType()) ? 400 : Integer.parseInt(items.get(position).getType());

    }

    public void setClickListener(OnCommentItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the bean rather than read from the holder, so the casts
        // below rely on the bean keeping the type it had when the holder was created.
        int type = getItemViewType(position);
        switch (type) {
            case 99://头部
                HeaderViewHolder soliloquyViewHolder = (HeaderViewHolder) holder;
                soliloquyViewHolder.tv.setText("导师点评");
                break;
            case 1://文本
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                textViewHolder.tvCommentText.setText(items.get(position).getContent());
                break;
            case 2://图片
                ImgViewHolder viewHolder = (ImgViewHolder) holder;
                ImageLoader.loadImage(context, items.get(position).getContent(), viewHolder.imgCommentPicture);
                viewHolder.imgCommentPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            // Reports the position passed to this bind call.
                            clickListener.onPositionClick(position);
                        }
                    }
                });
                break;
            case 3://语音
                VioceViewHolder vioceViewHolder = (VioceViewHolder) holder;
                // The voice row shows the bean's content in its time field.
                vioceViewHolder.tvVioceTime.setText(items.get(position).getContent());

                vioceViewHolder.linerVioce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onPositionClick(position);
                        }
                    }
                });
                break;

            default:
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v = null;
        // Codes must match getItemViewType. Any other code gets an empty placeholder holder.
        switch (viewType) {
            case 99:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_comment_header, parent, false);
                holder = new HeaderViewHolder(v);
                break;

            case 1://文本
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_comment_text, parent, false);
                holder = new TextViewHolder(v);
                break;
            case 2://图片
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_comment_img, parent, false);
                holder = new ImgViewHolder(v);
                break;
            case 3://语音
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_comment_voice, parent, false);
                holder = new VioceViewHolder(v);
                break;
            default:
                // A holder for a blank View; the default case in onBindViewHolder leaves it
                // untouched.
                holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
                break;
        }
        return holder;
    }

    /**
     * Each holder calls ButterKnife.bind in its constructor, so its annotated fields are set
     * before any bind.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        public TextView tv;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_comment_text)
        public TextView tvCommentText;

        public TextViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public static class ImgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_comment_picture)
        public ImageView imgCommentPicture;

        public ImgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    /**
     * viewVioce is declared as ImageView and bound from R.id.view_vioce.
     */
    public static class VioceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_vioce)
        public ImageView viewVioce;
        @BindView(R.id.tv_vioce_time)
        public TextView tvVioceTime;

        @BindView(R.id.liner_vioce)
        public LinearLayout linerVioce;

        public VioceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Only image and voice rows call this, passing the row position.
     */
    public interface OnCommentItemClickListener {
        void onPositionClick(int position);
    }
}
