/*
 * General confirm dialog with a title, body text, a rounded background image, an optional exit
 * icon, and either one button or a cancel/confirm pair. Callers fill its fields through chained
 * setters before showing it. onCreate calls initView, which reads those fields once to set texts,
 * alignment, image, button mode and exit visibility, so later setter calls do not update a shown
 * dialog. Every click first dismisses the dialog and then reports to ButtonListener, except the
 * exit icon, which reports nothing.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.tutor.R;

import app.common.ImageLoader;
import com.blankj.utilcode.util.ScreenUtils;

public class CommonDialog extends Dialog implements View.OnClickListener {
    public boolean cancelable, canceledOnTouchOutside;
    public RoundedImageView bgImage;
    public ImageView exitView;
    public LinearLayout twoButtonLayout;
    public TextView titleView, contentView;
    public Button singleButton, cancelButton, confirmButton;
    /**
     * bgRes stays 0 if setImage is never called; setTitleAndContentWithAnim can replace animStyle.
     */
    public int bgRes, animStyle = R.style.IOSAnimStyle;
    public String title, content, cancelText, confirmText;
    /**
     * singleMode picks which button group initView shows; showExit false hides the exit icon.
     */
    public boolean singleMode, showExit;
    public ButtonListener listener;
    public Context context;

    public CommonDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public CommonDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Only this constructor sets listener. context is later handed to ImageLoader.
     */
    public CommonDialog(@NonNull Context context, int themeResId, ButtonListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.context = context;
    }

    private void initView() {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        setContentView(R.layout.dialog_common);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(); // 设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置高度
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(animStyle);

        exitView = (ImageView) findViewById(R.id.ivExit);
        bgImage = (RoundedImageView) findViewById(R.id.imgBg);
        titleView = (TextView) findViewById(R.id.tvTitle);
        contentView = (TextView) findViewById(R.id.tvContent);
        twoButtonLayout = (LinearLayout) findViewById(R.id.llBtnTwo);
        cancelButton = (Button) findViewById(R.id.btCancel);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        singleButton = (Button) findViewById(R.id.btnSingle);

        // Both default to Gravity.LEFT unless setTextGravity was called before creation.
        titleView.setGravity(titleGravity);
        contentView.setGravity(contentGravity);

        // mutate gives this button its own drawable state, so setting alpha 125 of 255 (about
        // half) does not fade other views that share the same background drawable.
        cancelButton.getBackground().mutate().setAlpha(125);//设置透明度为50%
        titleView.setText(title);
        contentView.setText(content);
        ImageLoader.loadImage(context, bgRes, bgImage);

        // Exactly one group is made visible; in single mode confirmText labels the lone button and
        // cancelText is not used.
        if (singleMode) {
            twoButtonLayout.setVisibility(View.GONE);
            singleButton.setVisibility(View.VISIBLE);
            singleButton.setText(confirmText);
        } else {
            singleButton.setVisibility(View.GONE);
            twoButtonLayout.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
            confirmButton.setText(confirmText);
        }
        // The icon is only ever hidden here; when showExit is true it keeps the visibility the
        // layout gives it.
        if (!showExit) {
            exitView.setVisibility(View.GONE);
        }

        // All four views share this onClick; the hidden group is wired too but cannot be tapped
        // while GONE.
        exitView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        singleButton.setOnClickListener(this);
    }

    public void dismissIfShowing() {
        if (isShowing()) dismiss();
    }

    public CommonDialog setOptions(boolean canceledOnTouchOutside, boolean cancelable) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.cancelable = cancelable;
        return this;
    }

    public CommonDialog setButtons(String cancelText, String confirmText, boolean singleMode) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.singleMode = singleMode;
        return this;
    }

    public CommonDialog setImage(int bgRes, boolean showExit) {
        this.bgRes = bgRes;
        this.showExit = showExit;
        return this;
    }

    public CommonDialog setTitleAndContent(String title, String content) {
        this.title = title;
        this.content = content;
        return this;
    }

    /**
     * animStyle only takes effect if set before the first show, since initView applies it once.
     */
    public CommonDialog setTitleAndContentWithAnim(String title, String content, int animId) {
        this.title = title;
        this.content = content;
        this.animStyle = animId;
        return this;
    }

    /**
     * 设置标题和内容的对齐方式
     */
    public CommonDialog setTextGravity(int titleGravity, int contentGravity) {
        this.titleGravity = titleGravity;
        this.contentGravity = contentGravity;
        return this;
    }

    public int titleGravity = Gravity.LEFT;
    public int contentGravity = Gravity.LEFT;

    @Override
    public void onClick(View view) {
        // Dismisses before dispatching, so every button closes the dialog even without a listener;
        // the isShowing guard makes a repeated tap harmless.
        dismissIfShowing();

        switch (view.getId()) {
            case R.id.btCancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.btnSingle:
                if (listener != null) {
                    listener.onButtonClick(2);
                }
                break;
            case R.id.btnConfirm:
                if (listener != null) {
                    listener.onButtonClick(1);
                }
                break;
            // The exit icon only closes the dialog and triggers no callback.
            case R.id.ivExit:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    // 对话框被点击后的回调
    public interface ButtonListener {
        /**
         * Index 1 comes from the confirm button of the pair and 2 from the single button, so
         * callers can tell the two modes apart.
         */
        void onButtonClick(int index);

        void onCancel();
    }
}
