package app.share.web;

import android.webkit.WebView;

import app.common.AppPrefs;
import g.app.config.constants.RequestParams;

public class WebStorageHelper {


    // Writes the terminal type, app version and login token into the page's localStorage.
    public static void injectStorage(WebView webView) {
        webView.loadUrl("javascript:localStorage.setItem('terminalType', '2');");
        webView.loadUrl("javascript:localStorage.setItem('terminalVersion', '" + RequestParams.TERMINAL_VERSION_VALUE + "');");
        webView.loadUrl("javascript:localStorage.setItem('token', '" + AppPrefs.getInstance().getToken() + "');");
    }
}
