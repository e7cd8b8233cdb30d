/*
 * Centred message dialog with body text only and either one button or a cancel/confirm pair.
 * Chained setters fill the content, button texts, mode, alignment and animation, and initView, run
 * by onCreate on first show, copies them into the views once. Each tap dismisses first and then
 * calls NoTitleListener: onCancel for cancel, onButtonClick(1) for confirm and onButtonClick(2)
 * for the single button.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldador.xiaoka.tutor.R;

import com.blankj.utilcode.util.ScreenUtils;

public class NoTitleDialog extends Dialog implements View.OnClickListener {
    public boolean cancelable, canceledOnTouchOutside;
    /**
     * gravity feeds contentView.setGravity and defaults to left alignment; animStyle is applied to
     * the window in initView.
     */
    public int gravity=Gravity.LEFT, animStyle = R.style.IOSAnimStyle;
    public LinearLayout twoButtonLayout;
    public TextView contentView, singleView, cancelView, confirmView;
    public String  content, cancelText, confirmText;
    public boolean singleMode;
    public NoTitleListener listener;

    public NoTitleDialog(@NonNull Context context) {
        super(context);
    }

    public NoTitleDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The only constructor that sets listener; with the other two, taps still dismiss but nothing
     * is reported.
     */
    public NoTitleDialog(@NonNull Context context, int themeResId, NoTitleListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    private void initView() {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        setContentView(R.layout.dialog_no_title);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(); // 设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置高度
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(animStyle);

        contentView = (TextView) findViewById(R.id.tv_content);
        twoButtonLayout = (LinearLayout) findViewById(R.id.liner_btn_two);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        singleView = (TextView) findViewById(R.id.tv_single);

        // Alignment is applied only here, so setContentGravity must run before the first show.
        contentView.setGravity(gravity);
        contentView.setText(content);
        // In single mode confirmText labels the lone button and cancelText is not used.
        if (singleMode) {
            twoButtonLayout.setVisibility(View.GONE);
            singleView.setVisibility(View.VISIBLE);
            singleView.setText(confirmText);
        } else {
            singleView.setVisibility(View.GONE);
            twoButtonLayout.setVisibility(View.VISIBLE);
            cancelView.setText(cancelText);
            confirmView.setText(confirmText);
        }

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        singleView.setOnClickListener(this);
    }

    public void dismissIfShowing() {
        if (isShowing()) dismiss();
    }

    public NoTitleDialog setOptions(boolean canceledOnTouchOutside, boolean cancelable) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.cancelable = cancelable;
        return this;
    }

    public NoTitleDialog setButtons(String cancelText, String confirmText, boolean singleMode) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.singleMode = singleMode;
        return this;
    }


    /**
     * 设置内容的对齐方式
     * @param gravity  对齐方式
     */
    public NoTitleDialog setContentGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }


    public NoTitleDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * The animation only takes effect if set before the first show, because initView applies it to
     * the window once.
     */
    public NoTitleDialog setContentWithAnim(String content, int animId) {
        this.content = content;
        this.animStyle = animId;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the switch means every button closes the dialog even when no listener
        // is set.
        dismissIfShowing();

        switch (view.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tv_single:
                if (listener != null) {
                    listener.onButtonClick(2);
                }
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onButtonClick(1);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    // 对话框被点击后的回调
    public interface NoTitleListener {
        /**
         * Index 1 means confirm in two-button mode and 2 means the single button.
         */
        void onButtonClick(int index);

        void onCancel();
    }
}
