/*
 * Signs in with a phone number and password. Two text watchers show or hide a clear icon beside
 * each field. A shared click handler validates the input and sends it to the presenter, which
 * replies through showLoginInfo. A user detail with status 1 counts as success: it logs into the
 * IM service, stores the user detail and opens the home screen.
 */
package com.taldador.xiaoka.tutor.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.taldador.xiaoka.tutor.entity.login.LoginInfoBean;
import com.taldador.xiaoka.tutor.entity.request.LoginTestParamBean;
import com.selmetia.imlib.api.TzIMApi;

import app.common.Validator;
import app.tutor.route.IntentRouter;
import app.tutor.presenter.LoginPresenter;
import app.user.profile.view.LoginView;
import app.core.tutor.main.util.UserDetailStore;
import com.gyf.immersionbar.ImmersionBar;

public class AccountLoginActivity extends XBaseActivity<LoginPresenter> implements LoginView,TzIMApi{


    @BindView(R.id.imgBg)
    public ImageView imgBg;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.edtPhone)
    public EditText edtPhone;
    @BindView(R.id.ivDel)
    public ImageView ivDel;
    @BindView(R.id.edtPass)
    public EditText edtPass;
    @BindView(R.id.ivPassDel)
    public ImageView ivPassDel;
    @BindView(R.id.btn_test_login)
    public Button btnTestLogin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_account;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This runs before the edit, so the icon follows the length the text will have
                // after it: shown when that text is non-empty, hidden when it is empty.
                if (s.length() - count + after > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                } else {
                    // Example: deleting the only character gives length 1, count 1 and after 0, so
                    // 1 - 1 + 0 = 0 and this branch hides the icon.
                    ivDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Same rule as the phone field: the icon is shown only when the password text
                // after the edit is non-empty.
                if (s.length() - count + after > 0) {
                    ivPassDel.setVisibility(View.VISIBLE);
                } else {
                    // Example: typing into an empty password field gives 0 - 0 + 1 = 1, which
                    // takes the branch above and shows the icon.
                    ivPassDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initStatusBar() {
        // Uses dark status-bar text over a transparent status bar, with a white navigation bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .transparentStatusBar()
                .navigationBarColor(android.R.color.white)
                .init();
    }

    @Override
    public void initData() {

    }

    @OnClick({ R.id.ivBack, R.id.ivDel, R.id.ivPassDel, R.id.btn_test_login})
    public void onClick(View view) {
        // Four ids reach this handler through the binding's listeners. Each case handles one of
        // them, and the default ignores any other id.
        switch (view.getId()) {
            case R.id.btn_test_login:
                // Each check returns early, so only the first failing rule shows a toast. Input
                // made only of whitespace trims to empty and fails here.
                if (TextUtils.isEmpty(edtPhone.getText().toString().trim())) {
                    showToast("请输入手机号");
                    return;
                }

                if (TextUtils.isEmpty(edtPass.getText().toString().trim())) {
                    showToast("请输入账号密码");
                    return;
                }


                // Emptiness checks, the format check and the request all use the trimmed text.
                if (Validator.isPhoneNumber(edtPhone.getText().toString().trim())) {
                    // The keyboard is hidden only when the number passes the format check. On a
                    // format error it stays open and the toast appears.
                    KeyboardUtils.hideSoftInput(edtPhone);
                    presenter.loginWithTestParams(new LoginTestParamBean(edtPhone.getText().toString().trim(), edtPass.getText().toString().trim()));
                } else {
                    showToast(getResources().getString(R.string.mobile_format_error));
                }
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivDel:
                // setText("") also fires the watcher with an after-edit length of 0, which already
                // hides the icon. The next line repeats that.
                edtPhone.setText("");
                // The icon is also hidden explicitly after the clear.
                ivDel.setVisibility(View.GONE);
                break;
            case R.id.ivPassDel:
                edtPass.setText("");
                // This is hidden after setText in the same way as ivDel.
                ivPassDel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void showVerifyCode(Object data) {

    }

    @Override
    public void showLoginInfo(Object data) {

        // This cast is unchecked, so data must be a LoginInfoBean or it throws. A null user detail
        // gives no toast and no navigation.
        LoginInfoBean loginInfoBean = (LoginInfoBean) data;
        if (loginInfoBean.getUserDetail() != null) {
            // Any status other than 1 is treated as a failed check.
            if (loginInfoBean.getUserDetail().getStatus() != 1) {
                showToast("账号密码验证失败");
            } else {
                showToast(getResources().getString(R.string.login_success));
                onLoginSuccess(loginInfoBean);
            }
        }
    }

    @Override
    public void showWechatUnbound(String error) {

    }


    private void onLoginSuccess(LoginInfoBean loginInfoBean) {
        // Runs in a fixed order: IM login with the account id, static token and app key from the
        // user detail, then the detail is saved, then the home screen opens.
        imLogin(loginInfoBean.getUserDetail().getAccid(),
                loginInfoBean.getUserDetail().getStaticToken(),
                loginInfoBean.getUserDetail().getAppKey());
        UserDetailStore.save(loginInfoBean.getUserDetail());
        IntentRouter.openHome(this);
    }

}
