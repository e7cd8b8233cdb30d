/*
 * Lists service types with image, name and remaining count. Its use button is shown only while the
 * count is positive. Taps on that button go to the OnServiceUseListener stored by setListener,
 * together with the row position read at click time.
 */
package com.taldador.xiaoka.tutor.adapter.service;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.service.ServiceItemBean;

import app.common.ImageLoader;

import java.util.List;

public class ServiceItemAdapter extends BaseQuickAdapter<ServiceItemBean, BaseViewHolder> {
    public ServiceItemAdapter(@Nullable List<ServiceItemBean> data) {
        super(R.layout.item_service_type, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ServiceItemBean item) {
        ImageLoader.loadImage(
                getContext(),
                item.getUrl(),
                helper.getView(R.id.img_cover)
        );
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_number, item.getTotalServiceNum() + "次");
        // A count of 0 or less hides the button, while the label still reads "0次". The visibility
        // is set on both branches because rows are recycled.
        if (item.getTotalServiceNum()>0){
            helper.getView(R.id.tv_use).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_use).setVisibility(View.GONE);
        }

        // The listener is attached on every bind and checked for null at click time, so clicks
        // made before setListener is called are ignored.
        helper.getView(R.id.tv_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUseClick(helper.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Public and nullable, and the click handler skips the callback while it is null.
     */
    public OnServiceUseListener listener;

    public void setListener(OnServiceUseListener listener) {
        this.listener = listener;
    }

    public interface OnServiceUseListener {
        void onUseClick(int position);
    }
}
