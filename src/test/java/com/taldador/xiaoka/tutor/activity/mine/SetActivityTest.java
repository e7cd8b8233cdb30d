/*
 * Exercises the settings screen and account management against the test backend, with the IM
 * library's providers started before each test. settings() builds the screen and idles so its
 * requests answer. The first test seeds a cache file and marks the package debuggable before
 * building the screen. It then clears the cache, flips the recommendation switch, checks the
 * version twice with the installed version code lowered in between, waits for the update download
 * and follows the about row. The other tests cover logout and log-off, then switching between the
 * phone's accounts and changing the phone number. Each ends by asserting the next activity or the
 * stored state.
 */
package com.taldador.xiaoka.tutor.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.selmetia.imlib.ProcessStart;
import com.selmetia.imlib.api.TzIMApi;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.activity.HomeActivity;
import com.taldador.xiaoka.tutor.activity.login.InputCodeActivity;
import com.taldador.xiaoka.tutor.activity.login.InputPhoneActivity;
import com.taldador.xiaoka.tutor.activity.login.LoginActivity;
import com.taldador.xiaoka.tutor.entity.login.UserDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.common.AppPrefs;
import app.dialog.CommonDialog;
import app.dialog.UpgradeDialog;

/** Settings: cache, recommendation switch, version check and update, environment, logout and log off, account management. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startProviders() throws Exception {
        // Runs before each test, so the IM library's providers exist before any screen or IM call
        // reaches them.
        ProcessStart.providers();
    }

    private static SetActivity settings() {
        // setup() runs create, start and resume; idling afterwards lets the screen's requests
        // answer before it is returned.
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        TestApp.idle();
        return set;
    }

    @Test
    public void cacheSwitchVersionAndAbout() throws Exception {
        TestApp.loginAs("xk10001");
        // 2048 zero bytes make the cache size non-zero, so the label differs from 0.0B before
        // clearing.
        Files.write(new File(app.getCacheDir(), "page.html").toPath(), new byte[2048]);
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Marks the installed app debuggable before the screen is built; the next assert expects
        // the environment label.
        installed.applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        SetActivity set = settings();
        assertEquals("环境: FAT", set.tvEnvironment.getText().toString());
        assertNotEquals("0.0B", set.tvCache.getText().toString());
        Screens.tap(set.relCache);
        assertEquals("0.0B", set.tvCache.getText().toString());
        // Clearing must delete the file itself, not only reset the label.
        assertFalse(new File(app.getCacheDir(), "page.html").exists());

        boolean recommend = AppPrefs.getInstance().isRecommendEnabled();
        Screens.tap(set.switchMsg);
        // Compares with the value read before the tap, so the check holds whichever way the switch
        // starts.
        assertEquals(!recommend, AppPrefs.getInstance().isRecommendEnabled());

        Screens.tap(set.relVersion);
        // At this point the installed version is not older than the backend's newest, so the check
        // answers with a toast and opens no dialog.
        assertEquals(set.getString(R.string.latest_version), Screens.toast());
        installed.versionCode = 101; // an older app than the backend's newest (102)
        // Both the int and the long version code are set to 101.
        installed.setLongVersionCode(101);
        Screens.tap(set.relVersion);
        UpgradeDialog update = (UpgradeDialog) ShadowDialog.getLatestDialog();
        // The backend's newest build, 102, is shown as V1.0.2.
        assertEquals("V1.0.2", update.versionView.getText().toString());
        // The storage permissions are granted just before confirming, because confirming starts
        // the download to the cache folder.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tap(update.confirmButton);
        File apk = new File(app.getCacheDir(), "xiaoka.apk");
        // Waits until the download has written bytes to xiaoka.apk; while the file is empty or
        // missing, length() is 0 and the wait continues.
        Screens.until(() -> apk.length() > 0);

        Screens.tap(set.relAbout);
        assertEquals(AboutUsActivity.class.getName(), Screens.nextName());
    }

    @Test
    public void logoutAndLogOffLeaveForLogin() {
        UserDetailBean user = TestApp.loginAs("xk10001");
        // An anonymous subclass of TzIMApi calls imLogin with the account's IM id, static token
        // and app key; the status check then proves the IM session is live before logout.
        new TzIMApi() {
        }.imLogin(user.getAccid(), user.getStaticToken(), user.getAppKey());
        TestApp.idle();
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        SetActivity set = settings();
        Screens.tap(set.btnLogout);
        // Logout asks for confirmation; after confirming, login opens, the token is empty and IM
        // is no longer logged in.
        Screens.tap(((CommonDialog) ShadowDialog.getLatestDialog()).confirmButton);
        assertEquals(LoginActivity.class.getName(), Screens.nextName());
        assertEquals("", AppPrefs.getInstance().getToken());
        assertNotEquals(StatusCode.LOGINED, NIMClient.getStatus());

        TestApp.loginAs("audit01");
        set = settings();
        Screens.tap(set.findViewById(R.id.rel_logOff));
        Screens.tap(((CommonDialog) ShadowDialog.getLatestDialog()).confirmButton);
        // Right after the log-off is confirmed, no activity has started yet; login appears only
        // after 1200 ms of main-looper time, once the toast has shown.
        assertEquals("", Screens.nextName());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("注销成功", Screens.toast());
        assertEquals(LoginActivity.class.getName(), Screens.nextName());
        assertEquals("", AppPrefs.getInstance().getToken());
    }

    @Test
    public void accountsOfThePhoneAreSwitchedAndThePhoneChanged() {
        TestApp.loginAs("xk10001");
        ActivityController<AccountManageActivity> screen = Robolectric.buildActivity(AccountManageActivity.class).setup();
        AccountManageActivity manage = screen.get();
        // The screen shows the logged-in account's phone: 13800000001 for xk10001.
        assertEquals("13800000001", manage.tvPhone.getText().toString());
        Screens.tap(manage.findViewById(R.id.rel_bind_wx));
        // The bind row starts an activity with the int extra type set to 2000.
        assertEquals(2000, Screens.next().getIntExtra("type", 0));

        Screens.tap(manage.findViewById(R.id.rel_switch_account));
        AccountSwitchActivity accounts = Screens.open(AccountSwitchActivity.class);
        Screens.layout(accounts.rvAccount);
        // Two accounts share this phone; row 0 is the current one, marked by its visible label.
        assertEquals(2, accounts.adapter.getItemCount());
        RecyclerView.ViewHolder current = accounts.rvAccount.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, current.itemView.findViewById(R.id.tv_current_account).getVisibility());
        // Tapping the other row switches the account and goes home; the stored account becomes
        // xk10002.
        Screens.tap(accounts.rvAccount.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(HomeActivity.class.getName(), Screens.nextName());
        assertEquals("xk10002", AppPrefs.getInstance().getUserAccount());

        Screens.tap(manage.findViewById(R.id.rel_change_phone));
        InputPhoneActivity phone = Screens.open(InputPhoneActivity.class);
        phone.edtPhone.setText("13800000009");
        Screens.tap(phone.btnLoginPhone);
        InputCodeActivity code = Screens.open(InputCodeActivity.class);
        // Types the code the test server last sent by SMS; a correct code finishes both the code
        // screen and the phone screen.
        Screens.typeCode(code.verificationCodeView, TestApp.server().lastSmsCode());
        assertTrue(code.isFinishing() && phone.isFinishing());
        // Pausing and resuming the management screen makes it show the new number, which the next
        // assert reads.
        screen.pause().resume();
        assertEquals("13800000009", manage.tvPhone.getText().toString());
    }
}
