/*
 * Feedback screen that takes free text. On submit it shows a loading dialog; after 1500 ms it
 * hides the dialog, shows a success toast and clears the input. Empty or whitespace-only text is
 * stopped with a toast before submitSuggestion runs. createPresenter returns null.
 */
package com.taldador.xiaoka.tutor.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.base.XBaseActivity;

import g.app.config.presenter.BasePresenter;

public class SuggestActivity extends XBaseActivity {

    @BindView(R.id.edt_text)
    public EditText edtText;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        tvTitle.setText("意见反馈");
    }

    @OnClick({R.id.ivBack, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btn_submit:
                // Whitespace-only input counts as empty after trim; for example, "   " shows the
                // prompt toast and nothing is submitted.
                if (TextUtils.isEmpty(edtText.getText().toString().trim())){
                    showToast("请输入反馈内容");
                    return;
                }
                submitSuggestion();
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is returned, and nothing in this activity calls one.
        return null;
    }

    /**
     * 提交建议并处理成功后的操作
     */
    private void submitSuggestion() {
        // 显示加载框
        showLoading("加载中");
        // 模拟延时提交操作，关闭加载框
        btnSubmit.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread through btnSubmit's handler, 1500 ms after posting.
                onHideLoading();
                // 弹出提交成功提示
                showSuggestToast(SuggestActivity.this, "提交成功");
                // 清空输入内容
                edtText.setText("");
            }
        }, 1500);
    }

    /**
     * 显示提交成功提示
     */
    public static void showSuggestToast(SuggestActivity activity, String message) {
        // Static wrapper over showToast, called from the delayed runnable.
        activity.showToast(message);
    }
}
