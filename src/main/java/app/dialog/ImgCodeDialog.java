/*
 * Image captcha prompt that shows a picture decoded from the imageData string, takes a
 * four-character typed code, and hands it to CodeListener. initView fixes the cancel flags,
 * decodes the image, and wires the text watcher and both buttons. The watcher enables confirm only
 * while the text is exactly four characters; confirm then dismisses and reports the trimmed code.
 * The refresh link asks the listener for a new image, which can be passed back through
 * setImageData while the dialog stays open.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.KeyboardUtils;
import com.taldador.xiaoka.tutor.R;

import app.common.ImageLoader;
import app.ui.toast.ToastUtil;
import com.blankj.utilcode.util.ScreenUtils;

public class ImgCodeDialog extends Dialog implements View.OnClickListener, TextWatcher {
    public ImageView codeImage;
    public EditText codeInput;
    public TextView refreshView;
    public Button confirmButton;
    public String text;
    public String imageData;
    public CodeListener listener;

    public ImgCodeDialog(@NonNull Context context) {
        super(context);
    }

    public ImgCodeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ImgCodeDialog(@NonNull Context context, int themeResId, CodeListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    private void initView() {
        // Both flags are fixed here; unlike the sibling dialogs there is no setOptions to change
        // them.
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dialog_img_code);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(); // 设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置高度
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.IOSAnimStyle);

        codeImage = findViewById(R.id.img_code);
        codeInput = findViewById(R.id.edt_view);
        refreshView = findViewById(R.id.tv_get_imgcode);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        // setLetterSpacing exists only from API 21, so older devices skip the spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            codeInput.setLetterSpacing(0.1f);
        }
        // Starts disabled because the field is empty; onTextChanged re-enables it at four
        // characters.
        confirmButton.setEnabled(false);

        // 显示图形验证码
        codeImage.setImageBitmap(ImageLoader.stringToBitmap(imageData));
        // The watcher also fires when setImageData clears the field, which disables confirm again.
        codeInput.addTextChangedListener(this);
        confirmButton.setOnClickListener(this);
        refreshView.setOnClickListener(this);
    }

    public void dismissIfShowing() {
        if (isShowing()) dismiss();
    }

    /**
     * 设置验证码数据
     */
    public ImgCodeDialog setImageData(String imageData) {
        // Before onCreate the views are null, so only the string is stored and initView decodes it
        // later; after creation the image is swapped at once and the old input is cleared.
        this.imageData = imageData;
        if (codeImage != null) {
            codeImage.setImageBitmap(ImageLoader.stringToBitmap(imageData));
        }
        if (codeInput != null) {
            codeInput.setText("");
        }
        return this;
    }

    /**
     * 展示并直接弹起键盘
     */
    public ImgCodeDialog showWithKeyboard() {
        // show() runs onCreate on first use, so codeInput exists by the time the keyboard is
        // requested.
        if (!isShowing()) {
            show();
        }

        if (codeInput != null) {
            KeyboardUtils.showSoftInput(codeInput);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                if (listener != null) {
                    // Uses the trimmed text: exactly 4 characters dismisses and reports it, fewer
                    // shows a toast, e.g. "ab1 " trims to 3 and toasts; nothing happens when no
                    // listener is set.
                    if (codeInput.getText().toString().trim().length() == 4) {
                        dismissIfShowing();
                        listener.onCodeEntered(codeInput.getText().toString().trim());
                    } else if (codeInput.getText().toString().trim().length() < 4) {
                        ToastUtil.showToast("请输入图形验证码");
                    }
                }
                break;
            case R.id.tv_get_imgcode:
                if (listener != null) {
                    listener.onRefresh();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Counts the raw characters, spaces included, so the enabled state follows the untrimmed
        // length.
        if (charSequence.length() == 4) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public interface CodeListener {
        void onCodeEntered(String codeString);

        void onRefresh();
    }
}
