/*
 * Keeps every navigation inside the same WebView, cancels any page load that hits an SSL error,
 * and reports page start and finish to an optional PageCallback. When a page finishes on one of
 * the two app hosts, WebStorageHelper writes the terminal and token values into that page.
 */
package app.share.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import g.app.config.constants.WebPage;

public class ShareWebViewClient extends WebViewClient {

    public TextView textView;
    public PageCallback pageCallback=null;


    /**
     * onLoadStart receives a fixed loading label, not the page URL.
     */
    public interface PageCallback{
        void onLoadStart(String url);
        void onLoadFinish();
    }
    public ShareWebViewClient(TextView textView) {
        this.textView = textView;
    }
    /**
     * Returning true after loading the URL here keeps links inside this view. With a null view the
     * navigation is simply dropped.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view != null) {
            view.loadUrl(url);
        }
        return true;

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Stops the load for any certificate error; no branch proceeds.
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(pageCallback!=null){
            pageCallback.onLoadStart("加载中");
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Without a view, neither the callback nor the storage injection runs.
        if(view==null){
            return;
        }
        if(pageCallback!=null){
            pageCallback.onLoadFinish();
        }
        // The token is written only for the app's own pages, not for other sites a link leads to.
        if (isAppHost(url)) {
            WebStorageHelper.injectStorage(view);
        }
    }

    /**
     * Compares hosts case-insensitively with the hosts of BASE_URL and the mobile contact URL. A
     * URL with no host, such as about:blank, gives null and returns false.
     */
    private static boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(Uri.parse(WebPage.BASE_URL).getHost())
                || host.equalsIgnoreCase(Uri.parse(WebPage.getMobileContactUrl()).getHost()));
    }



    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

    }

    public void setPageCallback(PageCallback callback){
        this.pageCallback=callback;
    }
}
