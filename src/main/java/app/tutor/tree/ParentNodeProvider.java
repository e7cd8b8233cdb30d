/*
 * Binds root rows of the course tree, item view type 1, showing a name and a triangle that points
 * according to whether the node is expanded. A tap asks the adapter to expand or collapse the row
 * with payload 110. The adapter then rebinds the row through the payload overload, which animates
 * the triangle, while a full bind sets the rotation at once.
 */
package app.tutor.tree;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.study.node.CourseRootNode;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Provider for course root node.
 */
public class ParentNodeProvider extends BaseNodeProvider {

    /**
     * Expanded rows turn the icon to 180 degrees and collapsed rows back to 0; animate chooses a
     * 200 ms decelerating rotation over an immediate set.
     */
    private void rotateIcon(BaseViewHolder holder, BaseNode item, boolean animate) {
        CourseRootNode node = (CourseRootNode) item;
        ImageView imageView = holder.getView(R.id.iv_open);
        if (node.isExpanded()) {
            if (animate) {
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(180f)
                        .start();
            } else {
                imageView.setRotation(180f);
            }
        } else {
            if (animate) {
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                imageView.setRotation(0f);
            }
        }
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_course_node_parent;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        helper.setText(R.id.tv_title, ((CourseRootNode) item).getName());
        // A full bind resets the image and sets the rotation without animation, so a recycled
        // holder shows the arrow for this node's current state.
        helper.setImageResource(R.id.iv_open, R.drawable.ic_triangle_down);
        // mutate gives this row its own drawable state, so the alpha of 76 out of 255, about 30
        // percent, does not leak to other views sharing the same background.
        helper.getView(R.id.liner_main).getBackground().mutate().setAlpha(76);
        rotateIcon(helper, item, false);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull BaseNode item, @NotNull List<?> payloads) {
        // 110 is the payload passed along when the node is expanded or collapsed
        for (Object payload : payloads) {
            // Any other payload is ignored, so a partial update without 110 leaves the row
            // unchanged.
            if (payload instanceof Integer && (int) payload == 110) {
                rotateIcon(helper, item, true);
            }
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder baseViewHolder, @NotNull View v, BaseNode item, int position) {
        // Passes 110 as the payload, so the rebind lands in the payload convert above and animates
        // the arrow instead of doing a full bind.
        getAdapter().expandOrCollapse(position, true, true, 110);
    }
}
