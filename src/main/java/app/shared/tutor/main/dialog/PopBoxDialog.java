/*
 * Shows a centred dialog whose confirm button and close icon each dismiss it and then report to
 * the listener: confirm as onConfirm, and any other clicked view as onClose. Cancelling the
 * dialog, for example with the back key, reaches onClose through the cancel listener.
 */
package app.shared.tutor.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.taldador.xiaoka.tutor.R;

/**
 * 全屏看视频时今日学习达标的提示：去打卡（onConfirm）或关闭继续看（onClose，返回键同）。
 */
public class PopBoxDialog extends Dialog implements View.OnClickListener {
    public OnPopBoxListener listener;

    public PopBoxDialog(Activity activity) {
        super(activity, R.style.MyDialogStyle);
    }

    /**
     * The listener can be set before or after showing, since each callback reads the field when it
     * fires.
     */
    public void setListener(OnPopBoxListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pop_box);
        getWindow().setGravity(Gravity.CENTER);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) listener.onClose();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // dismiss does not fire the cancel listener, so a button click reports exactly once.
        dismiss();
        if (listener == null) return;
        if (v.getId() == R.id.btn_confirm) {
            listener.onConfirm();
        } else {
            listener.onClose();
        }
    }

    public interface OnPopBoxListener {
        void onConfirm();

        void onClose();
    }
}
