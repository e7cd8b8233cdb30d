/*
 * Fills each course catalog row from a CourseLevelBean with a cover image, the level name, either
 * a two-digit sequence number or a playing animation, and a lock overlay.
 */
package com.taldador.xiaoka.tutor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.study.CourseLevelBean;

import app.common.ImageLoader;

import java.util.List;

public class CourseCatalogAdapter extends BaseQuickAdapter<CourseLevelBean, BaseViewHolder> {
    public CourseCatalogAdapter( @Nullable List<CourseLevelBean> data) {
        super(R.layout.item_catalog_level, data);
    }

    /**
     * Adds one leading zero below 10: 7 gives "07" and 12 gives "12".
     */
    @NonNull
    private String formatLevelNumber(int number) {
        return (number < 10 ? "0" : "") + number;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CourseLevelBean item) {
        // The cover is loaded only when a URL is present; otherwise a recycled row keeps its
        // previous image.
        if(!TextUtils.isEmpty(item.getVideoFirstImage())) {
            ImageLoader.loadImage(getContext(),item.getVideoFirstImage(),(ImageView) helper.getView(R.id.img_cover));
        }
        helper.setText(R.id.tv_desc,item.getName());
        // Dims the cover background to 70% opacity; the lock check below decides whether it is
        // shown.
        helper.getView(R.id.img_cover_bg).setAlpha(0.7f);
        if(item.isPlaying()) {
            helper.getView(R.id.lt_animationView).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_number).setVisibility(View.GONE);
        }else {
            // The number comes from the row position plus one, not from the bean, so the first row
            // shows "01" and numbering follows list order.
            helper.setText(R.id.tv_number,formatLevelNumber(helper.getLayoutPosition()+1));
            helper.getView(R.id.tv_number).setVisibility(View.VISIBLE);
            helper.getView(R.id.lt_animationView).setVisibility(View.GONE);
        }

        //锁住状态(0已解锁 1未解锁)
        if(item.getLockState() ==1){
            helper.getView(R.id.img_cover_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_unlock).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.img_cover_bg).setVisibility(View.GONE);
            helper.getView(R.id.iv_unlock).setVisibility(View.GONE);
        }
    }
}
