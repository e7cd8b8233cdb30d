/*
 * Centred single-choice list dialog built on a RecyclerView with DialogSexAdapter. setItems stores
 * the strings and turns the selected code into a row index. initView, run from onCreate, passes
 * both to a new adapter in a vertical LinearLayoutManager. Tapping a row dismisses the dialog and
 * reports the tapped position to ItemSelectListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.DialogSexAdapter;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class ListDialog extends Dialog {
    public boolean cancelable, canceledOnTouchOutside;
    /**
     * Row index handed to the adapter; -1 when no code was given or the code is not a number.
     */
    public int selectedIndex;
    public int animStyle = R.style.IOSAnimStyle;
    public ItemSelectListener listener;
    public List<String> items;
    public DialogSexAdapter adapter;
    public RecyclerView recyclerView;

    public ListDialog(@NonNull Context context) {
        super(context);
    }

    public ListDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ListDialog(@NonNull Context context, int themeResId, ItemSelectListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    private void initView() {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        setContentView(R.layout.dialog_list);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(); // 设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置高度
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(animStyle);

        recyclerView = findViewById(R.id.recyclerView);
        // The adapter is built only here, so calling setItems after the first show does not change
        // the rows.
        adapter = new DialogSexAdapter(items, selectedIndex);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                dismissIfShowing();
                if (listener != null) {
                    listener.onItemSelected(i);
                }
            }
        });

    }

    public void dismissIfShowing() {
        if (isShowing()) dismiss();
    }

    public ListDialog setOptions(boolean canceledOnTouchOutside, boolean cancelable) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.cancelable = cancelable;
        return this;
    }

    /**
     * selectedCode is parsed as a decimal index: "2" gives row 2, null or empty gives -1, and text
     * like "a" throws NumberFormatException, which the catch turns into -1; items is assigned
     * first, so it is stored even when parsing fails.
     */
    public ListDialog setItems(List<String> items, String selectedCode) {
        try {
            this.items = items;
            selectedIndex = TextUtils.isEmpty(selectedCode) ? -1 : Integer.parseInt(selectedCode);
        } catch (Exception e) {
            selectedIndex = -1;
        }
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    // 项目被选择后的回调
    public interface ItemSelectListener {
        void onItemSelected(int index);
    }
}
