/*
 * Walks the app's start through real activities under Robolectric: the splash routes by whether a
 * token is stored, the phone login passes the agreement check, the phone format check and the SMS
 * code, and Home's tabs fill from the BackendServer. Each test starts from TestApp's fresh install
 * with the backend reset. Network answers only arrive when TestApp.idle() runs, which is why it
 * follows most taps.
 */
package com.taldador.xiaoka.tutor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.taldador.xiaoka.tutor.Screens.fragment;
import static com.taldador.xiaoka.tutor.Screens.next;
import static com.taldador.xiaoka.tutor.Screens.open;
import static com.taldador.xiaoka.tutor.Screens.toast;
import static com.taldador.xiaoka.tutor.Screens.typeCode;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NimPeer;
import com.selmetia.imlib.ProcessStart;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.activity.login.InputCodeActivity;
import com.taldador.xiaoka.tutor.activity.login.InputPhoneActivity;
import com.taldador.xiaoka.tutor.activity.login.LoginActivity;
import com.taldador.xiaoka.tutor.fragment.course.CourseFragment;
import com.taldador.xiaoka.tutor.fragment.course.StudyPlanFragment;
import com.taldador.xiaoka.tutor.fragment.mine.MineFragment;
import com.taldador.xiaoka.tutor.fragment.service.OneServiceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.AppPrefs;

/** The start: the launcher picks Login or Home, a new user logs in by phone, Home's four tabs load their first screens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test in this class; HomeActivityImTest calls it only in the test that
        // logs out of the IM first.
        ProcessStart.providers();
    }

    @Test
    public void newUserLogsInByPhoneAndReachesHome() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginActivity login = open(LoginActivity.class);
        TestApp.idle();
        assertEquals("the audit config is stored for the account-login button", 1, AppPrefs.getInstance().getAppCheckStatus());

        login.findViewById(R.id.btn_login_phone).performClick();
        // With the agreement not ticked, the tap starts nothing and only shows the read_agreement
        // toast.
        assertNull("no agreement ticked, no login", next());
        assertEquals(login.getString(R.string.read_agreement), toast());

        // Idling between taps matters here. Per TestApp, ButterKnife's debouncing takes a click
        // only after a main-looper task has run, so back-to-back performClick calls would lose the
        // second one.
        TestApp.idle();
        login.findViewById(R.id.linerChoosen).performClick();
        TestApp.idle();
        login.findViewById(R.id.btn_login_phone).performClick();
        InputPhoneActivity phone = open(InputPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.edtPhone)).setText("13800000001");
        phone.findViewById(R.id.btn_login_phone).performClick();
        TestApp.idle();

        InputCodeActivity code = open(InputCodeActivity.class);
        // The code typed is the one the backend last issued for this phone, so the test never
        // hardcodes it.
        typeCode(code.findViewById(R.id.verificationcodeview), TestApp.server().lastSmsCode());
        TestApp.idle();

        open(HomeActivity.class);
        AppPrefs prefs = AppPrefs.getInstance();
        assertFalse(prefs.getToken().isEmpty());
        assertEquals("stu10001", prefs.getAccId());
        assertEquals("the IM is logged in with the stored account", "stu10001", NimPeer.account());
    }

    @Test
    public void wrongCodeAndMalformedPhoneAreRefused() {
        InputPhoneActivity phone = Robolectric.buildActivity(InputPhoneActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        EditText input = phone.findViewById(R.id.edtPhone);
        // 12800000001 differs from the number accepted below only in its second digit, so this
        // step checks the format rule alone.
        input.setText("12800000001");
        phone.findViewById(R.id.btn_login_phone).performClick();
        TestApp.idle();
        assertNull(next());
        assertEquals(phone.getString(R.string.mobile_format_error), toast());

        input.setText("13800000002");
        TestApp.idle();
        phone.findViewById(R.id.btn_login_phone).performClick();
        TestApp.idle();
        InputCodeActivity code = open(InputCodeActivity.class);
        String right = TestApp.server().lastSmsCode();
        // The wrong code is whichever of 1111 and 2222 differs from the real one, so it is wrong
        // whatever the backend issued: if it sent 1111, the test types 2222.
        typeCode(code.findViewById(R.id.verificationcodeview), right.equals("1111") ? "2222" : "1111");
        TestApp.idle();
        assertNull("a wrong code logs nobody in", next());
        assertEquals("the server's message", "验证码错误或已过期", toast());
        assertTrue(AppPrefs.getInstance().getToken().isEmpty());
    }

    @Test
    public void storedTokenGoesStraightHome() {
        // loginAs stores the token and profile directly, without the login screens, so the splash
        // finds a token and starts Home; no idle is needed for that choice.
        TestApp.loginAs("xk10001");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void homeTabsShowTheirFirstScreensWithData() throws Exception {
        // Screens.home() gives a Home already loaded; the study plan's total day count of 3 comes
        // from the seeded account.
        HomeActivity home = Screens.home();
        View study = fragment(home, StudyPlanFragment.class).getView();
        assertEquals("3", ((TextView) study.findViewById(R.id.tvTotalDay)).getText().toString());

        home.findViewById(R.id.tab_course).performClick();
        TestApp.idle();
        assertTrue(rows(fragment(home, CourseFragment.class), R.id.recyclerView) > 0);

        home.findViewById(R.id.tab_service).performClick();
        TestApp.idle();
        assertTrue(rows(fragment(home, OneServiceFragment.class), R.id.recycler_view) > 0);

        home.findViewById(R.id.tab_mine).performClick();
        TestApp.idle();
        TextView name = fragment(home, MineFragment.class).getView().findViewById(R.id.tvUserName);
        assertFalse(name.getText().toString().isEmpty());
        // The first tab's fragment is still found after the switch, only hidden, so tabs are shown
        // and hidden rather than replaced.
        assertTrue(fragment(home, StudyPlanFragment.class).isHidden());
    }

    /**
     * Counts a list's rows. No adapter counts as 0, so an unloaded list fails the assertion
     * instead of throwing.
     */
    private static int rows(Fragment fragment, int listId) {
        RecyclerView list = fragment.getView().findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
