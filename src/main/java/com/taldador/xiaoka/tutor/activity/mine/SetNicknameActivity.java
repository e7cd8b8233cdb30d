/*
 * Nickname editing screen. initData fills the field from the "nickname" intent extra and opens the
 * keyboard, and the text watcher shows the clear icon only while the field has text. Saving checks
 * the trimmed text and sends it in a UserCustomInfoBean through UserPresenter.updateUserInfo. The
 * presenter's Boolean result comes back in onSuccess, which shows a success or failure toast and
 * closes the screen.
 */
package com.taldador.xiaoka.tutor.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.entity.user.UserCustomInfoBean;

import app.tutor.presenter.UserPresenter;
import app.user.profile.view.UserView;

public class SetNicknameActivity extends XBaseActivity<UserPresenter> implements TextWatcher, UserView {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.edt_nickname)
    public EditText edtNickname;
    @BindView(R.id.iv_del)
    public ImageView ivDel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_nickname;
    }

    @Override
    public void initViews() {
        edtNickname.addTextChangedListener(this);
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.set_nickname));
        tvConfirm.setText(getString(R.string.save));
        initKeyboardDismiss();
    }

    @Override
    public void initData() {
        // A missing extra gives null, and setText(null) leaves the field empty.
        String nickname = getIntent().getStringExtra("nickname");
        edtNickname.setText(nickname);
        KeyboardUtils.showSoftInput(edtNickname);
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.iv_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                submitNickname();
                break;
            case R.id.iv_del:
                edtNickname.setText("");
                break;
        }
    }

    private void submitNickname() {
        // The text is trimmed before each check. Empty or whitespace-only text shows the first
        // toast. One character, for example " a " trimmed to "a", shows the range toast. Two or
        // more characters go to the presenter.
        if (TextUtils.isEmpty(edtNickname.getText().toString().trim())) {
            showToast("请输入昵称");
            return;
        } else if (edtNickname.getText().toString().trim().length() < 2) {
            showToast("请输入2-12字符");
            return;
        } else {
            // Only the nickname is set on the bean, and it carries the trimmed text.
            UserCustomInfoBean bean = new UserCustomInfoBean();
            bean.setNickname(edtNickname.getText().toString().trim());
            presenter.updateUserInfo(bean);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility follows the raw length, so a field holding only spaces still shows the clear
        // icon.
        ivDel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(Object o) {
        // A result that is not a Boolean only hides the keyboard and keeps the screen open. A
        // false result shows the failure toast and still finishes.
        KeyboardUtils.hideSoftInput(this);
        if (o instanceof Boolean) {
            showToast(getString(((Boolean) o) ? R.string.modify_success : R.string.modify_fail));
            finish();
        }
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter(this);
    }

    @Override
    public void showProvinces(Object data) {

    }
}
