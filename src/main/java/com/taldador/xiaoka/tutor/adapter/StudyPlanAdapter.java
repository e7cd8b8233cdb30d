/*
 * Shows a study plan as one RecyclerView list mixing course rows and three kinds of header, chosen
 * per item by StudyPlanBean.getItemShowType. Code 0 is a course row, 3 is an add-plan header, 4 is
 * a plan-finished header and 5 is a study-time header. onCreateViewHolder inflates the layout and
 * holder for a code, and onBindViewHolder casts to the same holder by the same code, so both
 * switches must stay in step. Taps are forwarded to an optional StudyPlanListener set through
 * setListener.
 */
package com.taldador.xiaoka.tutor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.BGAProgressBar;
import com.taldador.xiaoka.tutor.customview.SlideDistanceLayout;
import com.taldador.xiaoka.tutor.entity.study.StudyPlanBean;

import app.common.ImageLoader;
import app.tutor.main.common.util.TextViewHelper;
import app.tutor.util.DownloadHelper;
import app.tutor.util.StringUtils;
import app.util.DensityUtils;

import java.util.List;

public class StudyPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for image loading, the tablet check and text highlighting during binding.
     */
    public Context context;
    /**
     * Holds the list reference passed to the constructor. Count, view type and binding all read
     * it, so it must not change without a notify call.
     */
    public List<StudyPlanBean> items;
    /**
     * May be null; every click handler checks it and does nothing when it is unset.
     */
    public StudyPlanAdapter.StudyPlanListener listener;

    public StudyPlanAdapter(Context c, List<StudyPlanBean> list) {
        context = c;
        items = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItemViewType and onBindViewHolder are never called on
        // it.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // Only codes 0, 3, 4 and 5 have a layout in onCreateViewHolder.
        return items.get(pos).getItemShowType();
    }

    public void setListener(StudyPlanListener listener) {
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The type is read again from the item, so the holder cast below matches the holder that
        // onCreateViewHolder made for that type.
        int type = getItemViewType(position);
        switch (type) {
            // course item
            case 0:
                NormalViewHolder normal = (NormalViewHolder) holder;
                ImageLoader.loadCover(context, items.get(position).getCover(), normal.ivCover);
                normal.tvTtile.setText(items.get(position).getCourseName());

                // For 2 learned of 8 this gives "2章/共8章". The slash index, here 1, is passed to
                // highlightText with the text.
                String chapter = items.get(position).getLearnedLevelCount() + "章/共" + items.get(position).getTotalLevelCount() + "章";
                int splash = chapter.indexOf("/");
                TextViewHelper.highlightText(context, normal.tvChapter, chapter, splash);

                // With status 0 the label depends on planStatus: a nonzero planStatus gives "已完成"
                // and 0 gives "未完成". Any nonzero status gives "已完成" regardless of planStatus.
                if (items.get(position).getStatus() == 0) {
                    if (items.get(position).getPlanStatus() != 0) {
                        normal.tvState.setText("已完成");
                    } else {
                        normal.tvState.setText("未完成");
                    }
                } else {
                    normal.tvState.setText("已完成");
                }
                // The button label is the same on every course row.
                normal.btnStudy.setText("去学习");

                // Listeners are set again on every bind, so a recycled holder reports the position
                // it was last bound to. The delete tap also hands over the row's SwipeMenuLayout.
                normal.rightLottieView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onSwipeDelete(position, normal.swipeMenuLayout);
                        }
                    }
                });

                normal.ivCalendar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onCalendarClick(position);
                        }
                    }
                });

                // Tapping the row content and tapping the study button both report onItemClick
                // with the same position.
                normal.itemContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });

                normal.btnStudy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });

                // On tablets the row gets 11dp side margins and a -6dp bottom margin, which pulls
                // the next row up. The cast assumes relMain is the row's root view, whose params
                // RecyclerView supplies.
                if (DownloadHelper.isTablet(context)) {
                    RecyclerView.LayoutParams mainParams = (RecyclerView.LayoutParams) normal.relMain.getLayoutParams();
                    int padding = DensityUtils.dp2px(11.0F);
                    mainParams.setMargins(padding, 0, padding, DensityUtils.dp2px(-6.0F));
                    normal.relMain.setLayoutParams(mainParams);
                }

                // Each scroll callback reloads delete.json and plays it once; a repeat count of 0
                // means no repeats.
                normal.relMain.setOnScrollListener(new SlideDistanceLayout.OnScrollListener() {
                    @Override
                    public void onScroll(float scrollX) {
                        normal.rightLottieView.setAnimation("delete.json");
                        normal.rightLottieView.setRepeatCount(0);
                        normal.rightLottieView.playAnimation();
                    }
                });
                break;
            // study time header
            case 5:
                HeaderTimeViewHolder timeViewHolder = (HeaderTimeViewHolder) holder;

                // The index of the first "分" in the formatted progress text is passed to styleText
                // as its split position.
                String timeStr = StringUtils.formatProgressText(items.get(position).getPlanStudyTimeProgress(), items.get(position).getTargetTimeProgress());
                int spl = timeStr.indexOf("分");
                timeViewHolder.tvStudyTime.setText(TextViewHelper.styleText(timeStr, spl));
                // The bar receives a whole percentage computed from the plan's study time and its
                // target.
                timeViewHolder.progressBar.setProgress(calcProgressPercent(items.get(position).getPlanStudyTimeProgress(), items.get(position).getTargetTimeProgress()));

                // The share text is hidden on every bind of this header.
                timeViewHolder.tvStudyShare.setVisibility(View.GONE);
                break;
            // add plan header
            case 3:
                HeaderAddViewHolder addViewHolder = (HeaderAddViewHolder) holder;
                // The button text comes from the item's tip string.
                addViewHolder.btnAddPlan.setText(items.get(position).getTipStr());
                addViewHolder.btnAddPlan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onAddPlanClick();
                        }
                    }
                });
                break;

            // plan finished header
            case 4:
                HeaderFinishViewHolder finishViewHolder = (HeaderFinishViewHolder) holder;

                // The finish image is a local drawable, loaded through ImageLoader like the remote
                // covers.
                ImageLoader.loadResource(context, R.drawable.img_finish_plan, finishViewHolder.imgBg);

                finishViewHolder.imgBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onFinishClick();
                        }
                    }
                });

                break;

        }
    }

    /**
     * Returns an integer percentage, or 0 when either value is 0, which avoids dividing by zero.
     * For example 45 of 60 gives 4500 / 60 = 75, and 1 of 3 truncates to 33.
     */
    private int calcProgressPercent(int val, int target) {
        return (int) (val != 0 && target != 0 ? val * 100 / target : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case 0:

                // Inflating with attachToRoot false keeps the parent's layout params without
                // adding the view, since RecyclerView attaches rows itself.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_plan_normal, parent, false);
                holder = new StudyPlanAdapter.NormalViewHolder(itemView);
                break;
            case 5:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_plan_header_time, parent, false);
                holder = new StudyPlanAdapter.HeaderTimeViewHolder(itemView);
                break;
            case 3:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_plan_header_add, parent, false);
                holder = new StudyPlanAdapter.HeaderAddViewHolder(itemView);
                break;

            case 4:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_plan_header_finish, parent, false);
                holder = new StudyPlanAdapter.HeaderFinishViewHolder(itemView);
                break;
        }

        return holder;
    }

    /**
     * Course-row holder whose fields are filled by ButterKnife.bind in the constructor, through
     * the matching _ViewBinding class.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        public @BindView(R.id.ivCover)
        ImageView ivCover;
        public @BindView(R.id.tvTtile)
        TextView tvTtile;
        public @BindView(R.id.ivCalendar)
        ImageView ivCalendar;
        public @BindView(R.id.tvChapter)
        TextView tvChapter;
        public @BindView(R.id.tvState)
        TextView tvState;
        public @BindView(R.id.btnStudy)
        Button btnStudy;
        public @BindView(R.id.right_view)
        LottieAnimationView rightLottieView;
        public @BindView(R.id.swipeMenuLayout)
        SwipeMenuLayout swipeMenuLayout;
        public @BindView(R.id.main)
        SlideDistanceLayout relMain;
        public @BindView(R.id.content)
        RelativeLayout itemContent;

        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Study-time header holder, bound by ButterKnife at construction.
     */
    public static class HeaderTimeViewHolder extends RecyclerView.ViewHolder {
        public @BindView(R.id.tvDayTxt)
        TextView tvDayTxt;
        public @BindView(R.id.tvStudyTime)
        TextView tvStudyTime;
        public @BindView(R.id.tvStudyShare)
        TextView tvStudyShare;
        public @BindView(R.id.progressBar)
        BGAProgressBar progressBar;

        public HeaderTimeViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Plan-finished header holder. tvShare is bound, but onBindViewHolder does not set it.
     */
    public static class HeaderFinishViewHolder extends RecyclerView.ViewHolder {
        public @BindView(R.id.imgBg)
        ImageView imgBg;
        public @BindView(R.id.tvShare)
        TextView tvShare;

        public HeaderFinishViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Add-plan header holder, bound by ButterKnife at construction.
     */
    public static class HeaderAddViewHolder extends RecyclerView.ViewHolder {
        public @BindView(R.id.btn_add_plan)
        Button btnAddPlan;
        public @BindView(R.id.linerAdd)
        LinearLayout linerAdd;

        public HeaderAddViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for taps in the list. Positions are the adapter positions captured when the row
     * was bound.
     */
    public interface StudyPlanListener {

        void onItemClick(int position);

        void onCalendarClick(int pos);

        void onSwipeDelete(int position, SwipeMenuLayout swipeMenu);

        void onFinishClick();

        void onAddPlanClick();
    }

}
