/*
 * Binds each one-to-one service offer to a row with cover image, name and total service count.
 * Taps on its use button reach the adapter's child-click listener.
 */
package com.taldador.xiaoka.tutor.adapter.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.service.OneServiceBean;

import app.common.ImageLoader;

import java.util.List;

public class OneServiceAdapter extends BaseQuickAdapter<OneServiceBean, BaseViewHolder> {
    public OneServiceAdapter(@Nullable List<OneServiceBean> data) {
        super(R.layout.item_service_one, data);
        addChildClickViewIds(R.id.btn_use);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OneServiceBean item) {
        ImageLoader.loadImage(
                getContext(),
                item.getCover(),
                helper.getView(R.id.img_cover)
        );
        helper.setText(R.id.tv_title, item.getName());
        // The count is followed by the unit "次", so 5 shows as "5次".
        helper.setText(R.id.tv_number, item.getTotalServiceNum() + "次");
    }
}
