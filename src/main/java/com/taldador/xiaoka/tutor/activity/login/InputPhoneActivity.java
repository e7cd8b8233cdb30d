/*
 * Screen where the user types a mobile number to get an SMS code, for phone login, phone binding
 * or binding a new phone, chosen by the intent's "type" extra (2, 1000, 1001). A text watcher
 * enables the submit button only at full length. Submitting strips spaces, validates the number
 * and asks the presenter to send the code. The presenter replies through showVerifyCode: an
 * ImgCodeBean means an image code is required, so a dialog collects it and the request is resent;
 * any other value means the SMS was sent, and the code-entry screen opens.
 */
package com.taldador.xiaoka.tutor.activity.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.entity.login.ImgCodeBean;

import app.common.AppPrefs;
import app.common.ImageLoader;
import app.common.Logger;
import app.common.Validator;
import app.tutor.route.IntentRouter;
import app.dialog.ImgCodeDialog;
import app.tutor.presenter.LoginPresenter;
import app.user.profile.view.LoginView;
import app.core.tutor.main.text.PhoneTextWatcher;
import app.common.tools.util.DebugHelper;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

public class InputPhoneActivity extends XBaseActivity<LoginPresenter> implements LoginView {


    @BindView(R.id.imgBg)
    public ImageView imgBg;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvTips)
    public TextView tvTips;
    @BindView(R.id.edtPhone)
    public EditText edtPhone;
    @BindView(R.id.ivDel)
    public ImageView ivDel;
    /**
     * Digits only, after onClick removes the spaces; rawPhone keeps the text as typed. Both are
     * forwarded to the code-entry screen.
     */
    public String phone;
    public String rawPhone;

    @BindView(R.id.btn_login_phone)
    public Button btnLoginPhone;
    @BindView(R.id.btn_account_login)
    public Button btnAccountLogin;


    public int type;
    public String ticket;

    /**
     * Compared with the length the watcher reports for edtPhone's text, which may include spaces
     * that onClick later removes.
     */
    public final int phoneLength = 13;

    @Override
    public void initParams(Bundle intentParams) {

        ImageLoader.loadImage(activity, R.drawable.img_login_bg, imgBg);
        btnLoginPhone.setEnabled(false);

        // Falls back to 2 when the extra is missing. Any value other than 2, 1000 or 1001 gets no
        // title in initData and no smsType in requestSmsCode.
        type = getIntent().getIntExtra("type", 2);
        ticket = getIntent().getStringExtra("ticket");

        Logger.logErrorTagged("", "---当前类型=" + type);
        updateAccountLoginVisibility();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_input_phone;
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .transparentStatusBar()
                .navigationBarColor(android.R.color.white)
                .init();
    }


    public ImgCodeDialog imageCodeDialog;

    @Override
    public void initData() {

        // Other type values leave the layout's own title and tips text in place.
        switch (type) {
            case 1001:
                tvTitle.setText(getResources().getString(R.string.bind_new_phone));
                tvTips.setVisibility(View.GONE);
                break;
            case 2:/*手机登陆*/
                tvTitle.setText(getResources().getString(R.string.str_login_phone));
                tvTips.setVisibility(View.GONE);
                break;
            case 1000:
                tvTitle.setText(getResources().getString(R.string.str_bind_phone));
                tvTips.setVisibility(View.VISIBLE);
                break;
        }

        edtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        KeyboardUtils.showSoftInput(edtPhone);

    }

    /**
     * uniqueId and imageCode are sent together, and only while needImageCode is true, which
     * showVerifyCode sets when a challenge arrives.
     */
    public String uniqueId;
    public String imageCode;
    public boolean needImageCode;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void showLoginInfo(Object message) {

    }

    @Override
    public void showWechatUnbound(String message) {

    }

    @Override
    public void showVerifyCode(Object data) {
        // An ImgCodeBean reply means the server wants an image code before it will send the SMS.
        if (data instanceof ImgCodeBean) {
            ImgCodeBean imgCodeBean = (ImgCodeBean) data;
            needImageCode = true;
            uniqueId = imgCodeBean.getUniqueId();
            // If the image is empty, the flag is still set but no dialog appears, so the user can
            // only retry with the button.
            if (!TextUtils.isEmpty(imgCodeBean.getBase64Image())) {
                showImageCodeDialog(imgCodeBean.getBase64Image());
            }
        } else {
            // Any non-ImgCodeBean reply counts as success, and the image-code requirement is
            // dropped.
            needImageCode = false;
            /**发送验证码成功*/
            showToast(getResources().getString(R.string.msg_send_success));
            if (imageCodeDialog != null) {
                imageCodeDialog.dismissIfShowing();
            }
            IntentRouter.openInputCode(this, type, ticket, phone, rawPhone);
        }
    }

    private void showImageCodeDialog(String base64) {
        // After the first challenge the same dialog is refilled and shown again rather than
        // created anew.
        if (imageCodeDialog != null) {
            imageCodeDialog.setImageData(base64);
            imageCodeDialog.showWithKeyboard();
            return;
        }
        imageCodeDialog = new ImgCodeDialog(this, R.style.MyDialogStyle, new ImgCodeDialog.CodeListener() {
            @Override
            public void onCodeEntered(String code) {
                // Stores the typed code, then resends the request, so the retry carries imageCode
                // and uniqueId.
                imageCode = code;
                requestSmsCode();
            }

            @Override
            public void onRefresh() {
                presenter.loadImageCode();
            }
        }).setImageData(base64).showWithKeyboard();

    }

    @Override
    public void initViews() {

        /**手机号输入框变化监听*/
        PhoneTextWatcher phoneTextWatcher = new PhoneTextWatcher(edtPhone, new PhoneTextWatcher.Callback() {
            @Override
            public void onLengthChanged(int length) {
                // The clear icon appears only while the field has text.
                if (length > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                } else {
                    ivDel.setVisibility(View.GONE);
                }
                //判断按钮可用
                btnLoginPhone.setEnabled(length == phoneLength);
            }
        });
        edtPhone.addTextChangedListener(phoneTextWatcher);

    }

    @OnClick({R.id.btn_login_phone, R.id.btn_account_login, R.id.ivDel, R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_phone:
                rawPhone = edtPhone.getText().toString();
                // Empty input does nothing, with no message.
                if (null != rawPhone && !rawPhone.equals("")) {//空的不让提交
                    // For example, "138 0000 0000" becomes "13800000000" before validation.
                    phone = rawPhone.replace(" ", "");
                    boolean b = Validator.isPhoneNumber(phone);
                    if (b) {
                        KeyboardUtils.hideSoftInput(edtPhone);
                        requestSmsCode();
                    } else {
                        showToast(getResources().getString(R.string.mobile_format_error));
                    }
                }
                break;
            case R.id.btn_account_login:
                KeyboardUtils.hideSoftInput(edtPhone);
                IntentRouter.openAccountLogin(this);
                break;
            case R.id.ivDel:
                edtPhone.setText("");
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    private void requestSmsCode() {
        /**发送验证码*/
        DebugHelper.mark();
        final Map<String, Object> params = new HashMap<>();
        // The number is sent with an "86-" country-code prefix.
        params.put("phone", "86-" + phone);
        // Each screen type maps to its own smsType: 2 to 1, 1000 to 5, 1001 to 3. Unknown types
        // send none.
        switch (type) {
            case 2:
                params.put("smsType", 1);
                break;
            case 1000:
                params.put("smsType", 5);
                break;
            case 1001:
                params.put("smsType", 3);
                break;

        }
        // A blank image code cancels the requirement, so the first request, before any dialog,
        // goes out without captcha fields.
        if (TextUtils.isEmpty(imageCode)) {
            needImageCode = false;
        }
        if (needImageCode) {
            params.put("imageCode", imageCode);
            params.put("uniqueId", uniqueId);
        }
        presenter.sendSmsCode(params);
    }


    @Override
    public void onDestroy() {
        // Closes the dialog before the activity's window is torn down.
        if (null != imageCodeDialog) {
            imageCodeDialog.dismissIfShowing();
        }
        super.onDestroy();
    }

    private void updateAccountLoginVisibility() {
        // Visibility changes only for phone login; other types keep the layout's default.
        // INVISIBLE keeps the button's space in the layout.
        if (type == 2) {

            if (AppPrefs.getInstance().getAppCheckStatus() == 1) {
                //检测状态yes
                btnAccountLogin.setVisibility(View.VISIBLE);
            } else {
                btnAccountLogin.setVisibility(View.INVISIBLE);
            }

        }
    }


}
