/*
 * Bottom-anchored, full-width dialog that shows a background image and offers a copy button and a
 * close area. Callers configure it through chained setters before it is shown. onCreate then runs
 * initView, which applies the flags, binds the views and loads imageRes into the background
 * through ImageLoader. Any tap on either view dismisses the dialog, and the copy button also calls
 * CopyListener.onCopy when a listener was given.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldador.xiaoka.tutor.R;

import app.common.ImageLoader;
import com.blankj.utilcode.util.ScreenUtils;

public class BuyCourseDialog extends Dialog implements View.OnClickListener {
    public boolean cancelable, canceledOnTouchOutside;
    public ImageView bgImage;
    public int imageRes;
    public CopyListener listener;
    public Button copyButton;
    public View closeView;
    public String content;
    /**
     * Set only by the three-argument constructor; initView passes it to ImageLoader.
     */
    public Context context;


    public BuyCourseDialog(@NonNull Context context) {
        super(context);
    }

    public BuyCourseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public BuyCourseDialog(@NonNull Context context, int themeResId, CopyListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.context = context;
    }

    private void initView() {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        setContentView(R.layout.dialog_buy_course);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(); // 设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置高度
        getWindow().setAttributes(lp);
        // Pins the window to the bottom edge; unlike the sibling dialogs no window animation is
        // set here.
        getWindow().setGravity(Gravity.BOTTOM);

        bgImage = (ImageView) findViewById(R.id.imgBg);
        closeView = findViewById(R.id.view_close);
        copyButton = (Button) findViewById(R.id.btnCopy);
        copyButton.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // imageRes is read only here, so setImageRes must be called before the first show; it
        // stays 0 if never set.
        ImageLoader.loadImage(context, imageRes, bgImage);
    }

    public void dismissIfShowing() {
        if (isShowing()) dismiss();
    }

    public BuyCourseDialog setOptions(boolean canceledOnTouchOutside, boolean cancelable) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.cancelable = cancelable;
        return this;
    }

    public BuyCourseDialog setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public BuyCourseDialog setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Dismisses before the switch, so the dialog closes for both views whether or not a
        // listener exists.
        dismiss();
        switch (view.getId()) {
            case R.id.btnCopy:
                if (listener != null) {
                    dismiss();
                    listener.onCopy();
                }
                break;
            case  R.id.view_close:
                dismiss();

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    // 对话框被点击后的回调
    public interface CopyListener {
        void onCopy();
    }
}
