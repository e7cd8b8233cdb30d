/*
 * Setters store their options in fields and return the dialog for chaining. initView applies them
 * when onCreate runs, so only values set before the first show take effect. The window is made as
 * wide as the screen and centred. A click closes the dialog unless force is set, then calls the
 * callback: the cancel button gives onCancel and any other view gives onConfirm(1).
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.taldador.xiaoka.tutor.R;

/**
 * New-version dialog: top image, title, version, release notes, and "update in background" /
 * "update now" buttons. A forced update hides the background button and cannot be dismissed.
 */
public class UpgradeDialog extends Dialog implements View.OnClickListener {
    /**
     * Read only in initView. setCancelOptions fills them.
     */
    public boolean cancelable, canceledOnTouchOutside;
    public int topImage;
    public String title, content, version, cancelText, confirmText;
    /**
     * Written by both setVersion and setButtons, so the later of the two calls wins. It is also
     * read at click time, where it decides whether the click dismisses the dialog.
     */
    public boolean force;
    public Callback callback;
    public ImageView topImageView;
    public TextView titleView, versionView, contentView;
    public Button cancelButton, confirmButton;

    public UpgradeDialog(@NonNull Context context, int themeResId, Callback callback) {
        super(context, themeResId);
        this.callback = callback;
    }

    private void initView() {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setContentView(R.layout.dialog_upgrade);
        // Width is the full screen width in pixels, and height wraps the layout.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.IOSAnimStyle);

        topImageView = findViewById(R.id.iv_upgrade_top);
        titleView = findViewById(R.id.tv_upgrade_title);
        versionView = findViewById(R.id.tv_upgrade_version);
        contentView = findViewById(R.id.tv_upgrade_content);
        cancelButton = findViewById(R.id.btn_upgrade_cancel);
        confirmButton = findViewById(R.id.btn_upgrade_confirm);

        // 0 means no image was set, so the image from the layout stays.
        if (topImage != 0) topImageView.setImageResource(topImage);
        titleView.setText(title);
        versionView.setText(version);
        contentView.setText(content);
        // Null or empty text keeps the layout's own button label.
        if (!TextUtils.isEmpty(cancelText)) cancelButton.setText(cancelText);
        if (!TextUtils.isEmpty(confirmText)) confirmButton.setText(confirmText);
        // A forced update shows only the confirm button.
        cancelButton.setVisibility(force ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Outside-touch comes first and back-key cancel second, the reverse of the order of the field
     * names.
     */
    public UpgradeDialog setCancelOptions(boolean canceledOnTouchOutside, boolean cancelable) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.cancelable = cancelable;
        return this;
    }

    public UpgradeDialog setTopImage(int resId) {
        this.topImage = resId;
        return this;
    }

    public UpgradeDialog setContent(String title, String content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public UpgradeDialog setVersion(String version, boolean force) {
        this.version = version;
        this.force = force;
        return this;
    }

    public UpgradeDialog setButtons(String cancelText, String confirmText, boolean force) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.force = force;
        return this;
    }

    public UpgradeDialog showDialog() {
        // The guard stops a second show of a dialog that is already visible.
        if (!isShowing()) show();
        return this;
    }

    public void dismissDialog() {
        if (isShowing()) dismiss();
    }

    @Override
    public void onClick(View view) {
        // A forced update stays on screen; otherwise the dialog closes before the callback.
        if (!force) dismissDialog();
        if (callback == null) return;
        if (view.getId() == R.id.btn_upgrade_cancel) {
            callback.onCancel();
        } else {
            // This dialog always passes type 1.
            callback.onConfirm(1);
        }
    }

    public interface Callback {
        /** 后台更新 */
        void onCancel();

        /** 立即更新 */
        void onConfirm(int type);
    }
}
