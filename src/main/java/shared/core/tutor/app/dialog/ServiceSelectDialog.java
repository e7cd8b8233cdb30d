/*
 * Bottom sheet listing a course's services. Tapping "use" on a row closes the sheet and reports
 * that row's position to the listener given at construction. The constructor builds the dialog,
 * the adapter and the close button. setOptions and setItems return this, so calls can be chained
 * before show().
 */
package shared.core.tutor.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.service.ServiceItemAdapter;
import com.taldador.xiaoka.tutor.entity.service.ServiceItemBean;

import java.util.List;

/**
 * 课程的服务列表（底部弹出）：点某项的"使用"关闭弹窗并回调该项的位置。
 * show() 返回自身，便于链式调用，所以这里持有一个 Dialog 而不是继承它。
 */
public class ServiceSelectDialog {
    public Dialog dialog;
    public ServiceSelectListener listener;
    public ServiceItemAdapter adapter;

    public ServiceSelectDialog(Context context, int themeResId, ServiceSelectListener listener) {
        this.listener = listener;
        dialog = new Dialog(context, themeResId);
        dialog.setContentView(R.layout.dialog_service_select);
        // The adapter is created without data; setItems supplies the rows.
        adapter = new ServiceItemAdapter(null);
        adapter.setListener(new ServiceItemAdapter.OnServiceUseListener() {
            @Override
            public void onUseClick(int position) {
                // Dismissing before the callback means the sheet is already closed when onSelect
                // runs.
                dismiss();
                // The field is read at click time, so a listener set after construction is the one
                // called; with null, a tap only closes the sheet.
                if (ServiceSelectDialog.this.listener != null) {
                    ServiceSelectDialog.this.listener.onSelect(position);
                }
            }
        });
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public ServiceSelectDialog setOptions(boolean canceledOnTouchOutside, boolean cancelable) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        return this;
    }

    public ServiceSelectDialog setItems(List<ServiceItemBean> items) {
        adapter.setList(items);
        return this;
    }

    public ServiceSelectDialog show() {
        dialog.show();
        // Window size and gravity are set after dialog.show(): the sheet spans the full screen
        // width, its height fits its content, and it sits at the bottom.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public void dismiss() {
        // The isShowing guard makes a second dismiss a no-op, for example the close icon after a
        // row has already closed the sheet.
        if (dialog.isShowing()) dialog.dismiss();
    }

    public interface ServiceSelectListener {
        void onSelect(int position);
    }
}
