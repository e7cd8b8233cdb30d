/*
 * Lists course homework with one row layout chosen for the whole list. viewType 1 shows unfinished
 * homework with a go button. viewType 2 shows submitted homework with its submit time, review
 * status, a booking button and a details button. onCreateViewHolder inflates the layout for that
 * list-wide type, and onBindViewHolder casts the holder back to the matching class, so both
 * switches must stay in step. Button taps reach the optional HomeworkActionListener as a row
 * position plus an action code.
 */
package com.taldador.xiaoka.tutor.adapter.answer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.homework.CourseHomeWorkBean;

import java.util.List;

/**
 * 课程作业适配器
 */
public class CourseHomeworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Optional; while it is null, every button tap is ignored.
     */
    public HomeworkActionListener listener;
    public Context context;
    public List<CourseHomeWorkBean> items;
    /**
     * Applies to every row, because getItemViewType returns it whatever the position; only 1 and 2
     * have a layout.
     */
    public int viewType;

    public CourseHomeworkAdapter(Context context, List<CourseHomeWorkBean> items, int viewType) {
        this.context = context;
        this.items = items;
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public void setListener(HomeworkActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        switch (getItemViewType(position)) {
            case 1: {
                // The cast holds because onCreateViewHolder built an InCompleteVH for type 1.
                InCompleteVH vh = (InCompleteVH) holder;
                vh.tvCourseName.setText(items.get(position).getCourseName());
                vh.tvChapterName.setText(items.get(position).getSyllabusName());


                // The listener is replaced on every bind, so the row reports the position it was
                // last bound to; action 0 stands for the go button.
                vh.btnGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAction(position, 0);
                        }
                    }
                });
            }
            break;
            case 2: {
                CompleteVH vh = (CompleteVH) holder;
                vh.tvCourseName.setText(items.get(position).getCourseName());
                vh.tvChapterName.setText(items.get(position).getSyllabusName());
                vh.tvSubmitTime.setText(items.get(position).getSubmitTime());

                // Status 1 shows the pending label in the normal text colour and the booking
                // button, which is visible only when the service status is 1. Status 2 shows the
                // reviewed label in the error colour and hides the button.
                if (items.get(position).getReviewStatus() == 1) {
                    //待批阅
                    vh.tvCourseReviewStatus.setText("待批阅");
                    vh.tvCourseReviewStatus.setTextColor(context.getResources().getColor(R.color.color_text));
                    vh.btnSubscribe.setText("预约老师批改");
                    //判断用户作业批阅服务状态
                    if(items.get(position).getServiceStatus() == 1){
                        vh.btnSubscribe.setVisibility(View.VISIBLE);
                    }else {
                        vh.btnSubscribe.setVisibility(View.GONE);
                    }

                } else if (items.get(position).getReviewStatus() == 2) {
                    vh.tvCourseReviewStatus.setText("已批阅");
                    vh.tvCourseReviewStatus.setTextColor(context.getResources().getColor(R.color.option_error));
                    vh.btnSubscribe.setVisibility(View.GONE);

                }

                // The tap re-reads the service status from the list when clicked and sends action
                // 2 only while that status is 1.
                vh.btnSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && items.get(position).getServiceStatus() == 1) {
                            listener.onAction(position, 2);
                        }
                    }
                });
                // The details button is offered on every submitted row and reports action 1.
                vh.btnSeeDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAction(position, 1);
                        }
                    }
                });
            }
            break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case 1: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_homework_incomplete, parent, false);
                holder = new InCompleteVH(itemView);
            }
            break;
            case 2: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_homework_complete, parent, false);
                holder = new CompleteVH(itemView);
            }
            break;
        }
        return holder;
    }

    /**
     * Holder for unfinished homework rows; ButterKnife fills the annotated fields inside the
     * constructor.
     */
    public static class InCompleteVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course_name)
        public TextView tvCourseName;
        @BindView(R.id.btn_go)
        public Button btnGo;
        @BindView(R.id.tv_chapter_name)
        public TextView tvChapterName;

        public InCompleteVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for submitted homework rows, bound the same way with six views.
     */
    public static class CompleteVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course_name)
        public TextView tvCourseName;
        @BindView(R.id.tv_course_review_status)
        public TextView tvCourseReviewStatus;
        @BindView(R.id.tv_chapter_name)
        public TextView tvChapterName;
        @BindView(R.id.tv_submit_time)
        public TextView tvSubmitTime;
        @BindView(R.id.btn_subscribe)
        public Button btnSubscribe;
        @BindView(R.id.btn_see_details)
        public Button btnSeeDetails;

        public CompleteVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped row position and an action code: 0 for go, 1 for see details, 2 for
     * booking a teacher review.
     */
    public interface HomeworkActionListener {
        void onAction(int position, int action);
    }
}
