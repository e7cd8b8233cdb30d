package com.taldador.xiaoka.tutor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.base.XBaseActivity;

import app.share.web.ShareBridge;
import app.share.web.ShareWebViewClient;
import g.app.config.presenter.BasePresenter;

/**
 * A web page (IntentRouter.openWeb*): loads the "url" extra; the title bar shows the page's
 * title; the page reaches the app through ShareBridge (share, save image, back, home, logout).
 * The "showGetBanner" extra shows the banner under the page.
 */
public class WebActivity extends XBaseActivity implements ShareWebViewClient.PageCallback, ShareBridge.ShareCallback {

    public WebView webView;
    public TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initParams(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.tvTitle);
        webView = findViewById(R.id.webView);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_get_banner).setVisibility(getIntent().getBooleanExtra("showGetBanner", false) ? View.VISIBLE : View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        ShareWebViewClient client = new ShareWebViewClient(tvTitle);
        client.setPageCallback(this);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        ShareBridge bridge = new ShareBridge(this);
        bridge.setCallback(this);
        webView.addJavascriptInterface(bridge, "android");
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoadStart(String msg) {
        showLoading(msg);
    }

    @Override
    public void onLoadFinish() {
        onHideLoading();
    }

    @Override
    public void onProgress(String msg) {
        showLoading(msg);
    }

    @Override
    public void onDone() {
        onHideLoading();
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
