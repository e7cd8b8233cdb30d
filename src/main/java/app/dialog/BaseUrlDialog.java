/*
 * Debug-style picker that switches the three base URLs stored in AppPrefs (app API, H5 pages and
 * the platform) among five preset environments. Call setOptions before the dialog is first shown,
 * because onCreate hands the stored flags to initView. initView builds a full-width, centred
 * window and shows the URLs currently in AppPrefs in the three title rows. Each tap goes through
 * onClick: when a listener is present it writes the chosen preset trio, then it dismisses and
 * notifies the DismissListener unless the tap came from the close row.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldador.xiaoka.tutor.R;

import app.common.AppPrefs;
import com.blankj.utilcode.util.ScreenUtils;

public class BaseUrlDialog extends Dialog implements View.OnClickListener {
    /**
     * Copied into the Dialog only in initView, which runs from onCreate on first show, so changing
     * these afterwards has no effect.
     */
    public boolean cancelable, canceledOnTouchOutside;
    public int animStyle = R.style.IOSAnimStyle;
    /**
     * Set only by the themeResId constructor, so dialogs built with the other two constructors
     * neither write URLs nor notify anyone.
     */
    public DismissListener listener;
    /**
     * Bound in initView and null until the dialog has been created.
     */
    public TextView titleView, h5TitleView, tzTitleView;

    public TextView testView;
    public TextView fatView;
    public TextView devView;
    public TextView preView;
    public TextView prodView;

    public TextView closeView;

    /**
     * Starts true and only tvClose clears it. It is set back after each tap, so close skips the
     * listener only for its own tap.
     */
    public boolean closeClicked = true;

    public BaseUrlDialog(@NonNull Context context) {
        super(context);
    }

    public BaseUrlDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public BaseUrlDialog(@NonNull Context context, int themeResId, DismissListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    private void initView() {
        // Applied here rather than in setOptions, so the values in force are whatever was stored
        // before the first show.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        setContentView(R.layout.dialog_base_url);
        // Makes the window as wide as the screen with wrap-content height; the attributes are
        // written back so the change takes effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(); // 设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置高度
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(animStyle);

        titleView = findViewById(R.id.tvTitle);
        h5TitleView = findViewById(R.id.tvTitleH5);
        tzTitleView = findViewById(R.id.tvTitleTz);

        testView = findViewById(R.id.tvTest);
        fatView = findViewById(R.id.tvFat);
        devView = findViewById(R.id.tvDev);
        preView = findViewById(R.id.tvPre);
        prodView = findViewById(R.id.tvProd);

        closeView = findViewById(R.id.tvClose);


        // Reads the stored URLs once at creation, so the labels show the environment that was
        // active when the dialog was built.
        titleView.setText("APP" + "当前域名：" + AppPrefs.getInstance().getCurrentBaseUrl());
        h5TitleView.setText("H5" + "当前域名：" + AppPrefs.getInstance().getCurrentBaseUrlH5());
        tzTitleView.setText("APP" + "平台当前域名：" + AppPrefs.getInstance().getCurrentBaseUrlTz());


        devView.setOnClickListener(this);
        testView.setOnClickListener(this);
        fatView.setOnClickListener(this);
        preView.setOnClickListener(this);
        prodView.setOnClickListener(this);
        closeView.setOnClickListener(this);

    }

    /**
     * Makes dismiss a no-op when the window is already gone; onClick calls it on every tap.
     */
    public void dismissIfShowing() {
        if (isShowing()) dismiss();
    }

    /**
     * Only stores the flags and returns this for chaining; initView applies them later.
     */
    public BaseUrlDialog setOptions(boolean canceledOnTouchOutside, boolean cancelable) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Each preset case writes all three URLs together so the app, H5 and platform hosts always
        // come from the same environment; the writes happen only when a listener is present.
        switch (view.getId()) {
            case R.id.tvTest:
                if (listener != null) {
                    AppPrefs.getInstance().setCurrentBaseUrl("https://api-test.school.example");
                    AppPrefs.getInstance().setCurrentBaseUrlH5("https://m-test.school.example");
                    AppPrefs.getInstance().setCurrentBaseUrlTz("https://open-test.school.example");
                }
                break;
            case R.id.tvFat:
                if (listener != null) {
                    AppPrefs.getInstance().setCurrentBaseUrl("https://api-fat.school.example");
                    AppPrefs.getInstance().setCurrentBaseUrlH5("https://m-fat.school.example");
                    AppPrefs.getInstance().setCurrentBaseUrlTz("https://open-fat.school.example");
                }
                break;
            case R.id.tvDev:
                if (listener != null) {
                    AppPrefs.getInstance().setCurrentBaseUrl("https://api-dev.school.example");
                    AppPrefs.getInstance().setCurrentBaseUrlH5("https://m-dev.school.example");
                    AppPrefs.getInstance().setCurrentBaseUrlTz("https://open-dev.school.example");
                }
                break;
            case R.id.tvPre:
                if (listener != null) {
                    AppPrefs.getInstance().setCurrentBaseUrl("https://api-pre.school.example");
                    AppPrefs.getInstance().setCurrentBaseUrlH5("https://m-pre.school.example");
                    AppPrefs.getInstance().setCurrentBaseUrlTz("https://open-pre.school.example");
                }
                break;
            case R.id.tvProd:
                if (listener != null) {
                    AppPrefs.getInstance().setCurrentBaseUrl("https://api.school.example");
                    AppPrefs.getInstance().setCurrentBaseUrlH5("https://m.school.example");
                    AppPrefs.getInstance().setCurrentBaseUrlTz("https://open.school.example");
                }
                break;
            // Clearing the flag here makes the check after the switch skip onDismiss for this tap.
            case R.id.tvClose:
                closeClicked = false;
                break;

        }

        // Dismisses first, then notifies; e.g. tapping tvProd with a listener stores the three
        // production hosts, closes, and calls onDismiss, while tapping tvClose just closes.
        dismissIfShowing();
        if (listener != null && closeClicked) {
            listener.onDismiss();
        }
        closeClicked = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after initView sets the content view, so every view field stays
        // null until the first show.
        initView();
    }

    // 对话框被点击后的回调
    public interface DismissListener {
        void onDismiss();
    }

}
