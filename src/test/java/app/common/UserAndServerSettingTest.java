/*
 * Robolectric tests of the stored login and of which server hosts Environment returns. Each test
 * starts from empty preferences, so the stored user fields, the custom URLs and the custom-URL
 * flag all begin unset. One test saves a parsed user, reads it back through AppPrefs and the
 * request header, then logs out. The other two check that Environment moves from the built-in
 * production hosts to stored ones only after these are written, by hand or through the
 * server-switch dialog.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.login.UserDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;

import app.core.tutor.main.util.UserDetailStore;
import app.dialog.BaseUrlDialog;
import core.base.util.app.AppRestarter;
import g.app.config.constants.ApiUrls;
import g.app.config.constants.Environment;

/** The stored user (login, IM token, logout) and the server setting Environment follows. */
@RunWith(RobolectricTestRunner.class)
public class UserAndServerSettingTest {

    @Before
    public void setUp() {
        // Utils must be initialised with the application before SPUtils can open preferences.
        Utils.init(RuntimeEnvironment.getApplication());
        // Clears values left by an earlier test, which would otherwise make isCustomUrlEnabled
        // true at the start.
        SPUtils.getInstance().clear(true);
    }

    @Test
    public void storedUserFeedsRequestsAndImUntilLogout() {
        // accToken holds a value different from staticToken, so the IM token assertion shows which
        // of the two fields is stored.
        UserDetailBean detail = new Gson().fromJson("{\"token\":\"t1\",\"uid\":\"u1\",\"accid\":\"acc1\","
                + "\"staticToken\":\"st1\",\"accToken\":\"other\",\"appKey\":\"key1\",\"account\":\"a1\","
                + "\"phone\":\"13812345678\",\"nickname\":\"小明\",\"headImg\":\"http://h/1.png\"}", UserDetailBean.class);
        UserDetailStore.save(detail);

        AppPrefs prefs = AppPrefs.getInstance();
        assertEquals("t1", prefs.getToken());
        assertEquals("u1", prefs.getUserId());
        // Home logs in to the IM with these, as the login screens did with staticToken
        assertEquals("acc1", prefs.getAccId());
        assertEquals("st1", prefs.getAccToken());
        assertEquals("key1", prefs.getImAppKey());
        assertEquals("a1", prefs.getUserAccount());
        assertEquals("小明", prefs.getNickName());
        // A newly built request header picks up the stored token without being passed it.
        assertEquals("t1", new RequestJsonBean.HeaderBean().token);

        // Logout clears the token and the IM token but keeps the phone number.
        prefs.clearUserData();
        assertEquals("", prefs.getToken());
        assertEquals("", prefs.getAccToken());
        assertEquals("13812345678", prefs.getUserPhone());
    }

    @Test
    public void environmentFollowsCustomUrlsOnlyWhenSet() {
        // With nothing stored, indices 1, 2 and 3 map to the three production constants.
        assertFalse(AppRestarter.isCustomUrlEnabled());
        assertEquals(ApiUrls.IWORK_SUB_PROD_URL, Environment.getBaseUrl(1));
        assertEquals(ApiUrls.XK_M_PROD_URL, Environment.getBaseUrl(2));
        assertEquals(ApiUrls.OPEN_PROD_URL, Environment.getBaseUrl(3));

        AppPrefs prefs = AppPrefs.getInstance();
        prefs.setCurrentBaseUrl("http://sub.test/");
        prefs.setCurrentBaseUrlH5("http://h5.test/");
        prefs.setCurrentBaseUrlTz("http://open.test/");
        // Writing all three URLs switches custom mode on, and Environment then returns them
        // unchanged, trailing slash included.
        assertTrue(AppRestarter.isCustomUrlEnabled());
        assertEquals("http://sub.test/", Environment.getBaseUrl(1));
        assertEquals("http://h5.test/", Environment.getBaseUrl(2));
        assertEquals("http://open.test/", Environment.getBaseUrl(3));
    }

    @Test
    public void environmentSwitchWritesAllThreeHosts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] dismissed = {0};
        // The single-element array lets the lambda count dismiss callbacks, since a captured local
        // must be effectively final.
        BaseUrlDialog dialog = new BaseUrlDialog(activity, R.style.MyDialogStyle, () -> dismissed[0]++);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.tvTest)).performClick();

        // Choosing the test environment fires the callback exactly once, closes the dialog and
        // stores all three test hosts.
        assertEquals(1, dismissed[0]);
        assertFalse(dialog.isShowing());
        assertTrue(AppRestarter.isCustomUrlEnabled());
        assertEquals("https://api-test.school.example", Environment.getBaseUrl(1));
        assertEquals("https://m-test.school.example", Environment.getBaseUrl(2));
        assertEquals("https://open-test.school.example", Environment.getBaseUrl(3));
    }
}
