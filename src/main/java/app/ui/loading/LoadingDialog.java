/*
 * Shows a loading box with a short message. The public fields hold the message, background dim and
 * cancel behaviour. Each show method writes these fields, applies what it can to the dialog and
 * calls show(). initView, which onCreate runs when the dialog is first shown, reads the same
 * fields into the new view. Settings therefore reach the screen whether they are made before or
 * after the view exists, and an empty or null message shows the fixed placeholder text.
 */
package app.ui.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import app.config.R;

/**
 * 通用页面加载中组件。
 */
public class LoadingDialog extends Dialog {

    /**
     * Stays null until onCreate has run; the show methods check it before touching the view.
     */
    public TextView messageView;
    public String message;

    /** 背景变暗程度：0 = 不变暗（默认），1 = 完全变暗 */
    public float dimAmount = 0f;

    /** 是否可通过返回键取消 */
    public boolean cancelable;

    /** 是否可点击屏幕外部取消 */
    public boolean canceledOnTouchOutside;


    public LoadingDialog(Context context) {
        super(context, R.style.LoadingProgress);
    }

    private void initView() {
        setContentView(R.layout.loading_progress);
        messageView = (TextView) findViewById(R.id.tv_message);
        messageView.setText(TextUtils.isEmpty(message) ? "加载中..." : message);
        getWindow().setDimAmount(dimAmount);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /** 关闭进度框 */
    public void hideLoading() {
        dismiss();
    }

    /** 使用默认参数显示进度框 */
    public void showDefault() {
        // An empty message becomes the placeholder text, both in initView and in the show path.
        showWithMessage("");
    }

    /**
     * 仅显示自定义提示文本（其余为默认样式）。
     *
     * @param msg 提示文本
     */
    public void showWithMessage(String msg) {
        this.message = msg;
        // Resets the dim and both cancel settings on every call, so values left by
        // showWithDimAmount or showWithOptions do not carry over into this call.
        this.dimAmount = 0f;
        this.cancelable = true;
        this.canceledOnTouchOutside = false;
        // An already created view gets the text and dim here; before that, initView applies them.
        if (messageView != null) {
            messageView.setText(TextUtils.isEmpty(message) ? "加载中..." : message);
            getWindow().setDimAmount(this.dimAmount);
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        show();
    }

    /**
     * 显示自定义提示文本和背景变暗程度。
     *
     * @param msg        提示文本
     * @param dimAmount  变暗程度，0 为不变暗，1 为完全变暗
     */
    public void showWithDimAmount(String msg, float dimAmount) {
        this.message = msg;
        this.dimAmount = dimAmount;
        this.cancelable = true;
        this.canceledOnTouchOutside = false;
        if (messageView != null) {
            messageView.setText(TextUtils.isEmpty(message) ? "加载中..." : message);
            getWindow().setDimAmount(this.dimAmount);
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        show();
    }

    /**
     * 显示自定义提示文本，并控制是否可通过返回键 / 触摸外部取消
     *
     * @param msg                     提示文本
     * @param cancelable              返回键是否可关闭
     * @param canceledOnTouchOutside  点击屏幕外是否可关闭
     */
    public void showWithOptions(String msg, boolean cancelable,
                                   boolean canceledOnTouchOutside) {
        // dimAmount is neither reset nor reapplied here, so the dim left by the previous show call
        // stays in effect.
        this.message = msg;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (messageView != null) {
            messageView.setText(TextUtils.isEmpty(message) ? "加载中..." : message);
        }
        show();
    }
}
