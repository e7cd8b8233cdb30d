/*
 * Wraps ServiceSelectDialog and passes its onSelect position unchanged to onItemClick. It
 * overrides the chained setters and show to return ServiceDialog, so a chain keeps the subclass
 * type.
 */
package app.shared.tutor.main.dialog;

import android.app.Activity;

import com.taldador.xiaoka.tutor.entity.service.ServiceItemBean;

import java.util.List;

import shared.core.tutor.app.dialog.ServiceSelectDialog;

/**
 * 视频学习页的服务列表：即 ServiceSelectDialog，回调名为 onItemClick。
 */
public class ServiceDialog extends ServiceSelectDialog {

    /**
     * The listener is called with no null check whenever an item is selected, so it must be
     * non-null.
     */
    public ServiceDialog(Activity activity, int themeResId, final OnItemClickListener listener) {
        super(activity, themeResId, new ServiceSelectListener() {
            @Override
            public void onSelect(int position) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public ServiceDialog setOptions(boolean canceledOnTouchOutside, boolean cancelable) {
        super.setOptions(canceledOnTouchOutside, cancelable);
        return this;
    }

    @Override
    public ServiceDialog setItems(List<ServiceItemBean> items) {
        super.setItems(items);
        return this;
    }

    @Override
    public ServiceDialog show() {
        super.show();
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
