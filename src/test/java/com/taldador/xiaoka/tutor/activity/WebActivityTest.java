/*
 * Exercises WebActivity from three entries: the clickable agreement and privacy spans of the login
 * screen, a page opened with a token in its URL, and the ShareBridge object the page reaches under
 * the name "android". The shadow WebView records the last URL loaded, so each step is checked
 * through getLastLoadedUrl.
 */
package com.taldador.xiaoka.tutor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.blankj.utilcode.util.PathUtils;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import app.common.AppPrefs;
import app.share.web.ShareBridge;
import g.app.config.constants.WebPage;

/** Web pages: the agreement links, the page's bridge to the app and the values the page finds stored. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** Taps the link over the text in the login screen's agreement line; the page it opens. */
    private static WebActivity tapLink(LoginActivity login, int text) {
        // Clicks every span whose covered text equals the given string; if none matches, nothing
        // is clicked.
        Spanned line = (Spanned) login.tvAgreement.getText();
        for (ClickableSpan link : line.getSpans(0, line.length(), ClickableSpan.class)) {
            if (line.subSequence(line.getSpanStart(link), line.getSpanEnd(link)).toString().equals(login.getString(text))) {
                link.onClick(login.tvAgreement);
            }
        }
        return Screens.open(WebActivity.class);
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(WebPage.TREATY_URL, shadowOf(tapLink(login, R.string.str_agreement_u).webView).getLastLoadedUrl());
        assertEquals(WebPage.PRIVACY_URL, shadowOf(tapLink(login, R.string.str_privacy_).webView).getLastLoadedUrl());
    }

    @Test
    public void pageFindsTheTokenAndReachesTheApp() {
        String token = TestApp.loginAs("xk10001").getToken();
        Intent order = new Intent().putExtra("url", WebPage.ORDER_LIST_URL + "?token=" + token); // as Mine's order link opens it
        WebActivity web = Robolectric.buildActivity(WebActivity.class, order).setup().get();
        ShadowWebView page = shadowOf(web.webView);
        assertEquals(WebPage.ORDER_LIST_URL + "?token=" + token, page.getLastLoadedUrl());
        // Finishing the page makes the activity load a script that puts the token into the page's
        // localStorage, which is why the last URL becomes that javascript string.
        page.getWebViewClient().onPageFinished(web.webView, page.getLastLoadedUrl());
        assertEquals("javascript:localStorage.setItem('token', '" + token + "');", page.getLastLoadedUrl());
        // a link on the page to another site opens in the page, which doesn't get the token
        page.getWebViewClient().shouldOverrideUrlLoading(web.webView, "https://news.example/today");
        page.getWebViewClient().onPageFinished(web.webView, "https://news.example/today");
        // No script follows when the other site finishes, so its own URL stays the last one
        // loaded.
        assertEquals("https://news.example/today", page.getLastLoadedUrl());

        ShareBridge bridge = (ShareBridge) page.getJavascriptInterface("android");
        // saveImage writes under the external pictures path, so storage is mounted and its
        // permissions are granted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge.saveImage(TestApp.server().baseUrl() + "media/poster.png");
        // Glide loads the image off the main thread, so the toast is waited for rather than read
        // at once.
        Screens.until(() -> Screens.toast() != null); // Glide fetches the image
        assertEquals(web.getString(R.string.save_success), Screens.toast());
        File[] saved = new File(PathUtils.getExternalAppPicturesPath()).listFiles();
        assertTrue(saved[0].getName().startsWith("share_") && saved[0].length() > 0);

        bridge.toHome();
        Intent home = Screens.next();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // toHome asks Home for tab index 1 through the index extra.
        assertEquals(1, home.getIntExtra("index", 0));
        // callback finishes the page; logout then clears the token to an empty string and starts
        // LoginActivity.
        bridge.callback();
        assertTrue(web.isFinishing());
        bridge.logout();
        assertEquals(LoginActivity.class.getName(), Screens.nextName());
        assertEquals("", AppPrefs.getInstance().getToken());
    }
}
