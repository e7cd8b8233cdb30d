/*
 * Binds a child row of the course tree to one CourseLevelBean, showing a numbered title, a cover
 * image, the duration in minutes and a state label. The adapter sends nodes of item view type 2 to
 * this provider. Each bind first resets the lock views; then a playing level shows the animation,
 * or else a locked level shows the lock overlay. A tap reports the level id and lock state to the
 * listener.
 */
package app.tutor.tree;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.study.CourseLevelBean;

import app.common.ImageLoader;
import app.tutor.util.StringUtils;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Provider for course level node.
 */
public class ChildNodeProvider extends BaseNodeProvider {

    /**
     * Optional; when null, taps on rows are ignored.
     */
    public OnChildClickListener listener;

    public ChildNodeProvider(OnChildClickListener childClickListener) {
        listener = childClickListener;
    }

    @Override
    public int getItemViewType() {
        // Must differ from ParentNodeProvider's 1 so the adapter can tell child rows from root
        // rows.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_course_node_child;
    }

    // Two-digit index followed by a space
    private String formatIndex(int sort) {
        // For example, sort 3 gives "03 " and 12 gives "12 "; from 100 up, the number simply grows
        // past two digits.
        StringBuilder builder = new StringBuilder();
        if (sort < 10) {
            builder.append("0");
        }
        builder.append(sort).append(" ");
        return builder.toString();
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, @NotNull BaseNode item) {
        CourseLevelBean levelBean = (CourseLevelBean) item;
        // getSort is zero-based, so the first level is titled "01 " followed by its name.
        holder.setText(R.id.tv_title, formatIndex(levelBean.getSort() + 1) + levelBean.getName());
        ImageLoader.loadImage(getContext(), levelBean.getVideoFirstImage(), holder.getView(R.id.img_cover));
        // The duration in seconds is turned into minutes by StringUtils.formatMinutes and suffixed
        // with the word for minutes.
        holder.setText(R.id.tv_time, StringUtils.formatMinutes(levelBean.getVideoSeconds()) + "分钟");
        // Alpha and both lock views are reset on every bind because holders are recycled; without
        // this, a reused row could keep the lock overlay of an earlier locked level.
        holder.getView(R.id.cardView).setAlpha(0.7f);
        TextView textTv = holder.getView(R.id.tv_state);
        holder.getView(R.id.iv_unlock).setVisibility(View.GONE);
        holder.getView(R.id.cardView).setVisibility(View.GONE);
        // Playing takes precedence, so a playing level shows "正在学习" in the theme colour and no
        // lock even if it is locked; otherwise lockState 1 shows the lock, status 2 shows the
        // finished label, and anything else shows the pending label.
        if (levelBean.isPlaying()) {
            holder.getView(R.id.lt_animationView).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_state, "正在学习");
            textTv.setTextColor(context.getResources().getColor(R.color.app_theme_color));
        } else {
            holder.getView(R.id.lt_animationView).setVisibility(View.GONE);
            textTv.setTextColor(context.getResources().getColor(R.color.color_tips));
            if (levelBean.getLockState() == 1) {
                holder.getView(R.id.iv_unlock).setVisibility(View.VISIBLE);
                holder.getView(R.id.cardView).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_state, "未解锁");
            } else if (levelBean.getStatus() == 2) {
                holder.setText(R.id.tv_state, "已学完");
            } else {
                holder.setText(R.id.tv_state, "待完成");
            }
        }
        holder.getView(R.id.child_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Locked levels still report the tap; lockState is passed along so the
                    // listener decides what a locked tap does.
                    listener.onChildClick(levelBean.getLevelId(), levelBean.getLockState());
                }
            }
        });
    }

    public interface OnChildClickListener {
        void onChildClick(String levelId, int lockState);
    }
}
