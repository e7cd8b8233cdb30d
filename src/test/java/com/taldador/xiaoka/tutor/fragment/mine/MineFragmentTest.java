/*
 * Drives Home's Mine tab under Robolectric against the test server. The first test checks the
 * profile texts and the stored nickname. It then changes the nickname through the API service and
 * refreshes the tab, and finally taps each link and compares the activity, and for web pages the
 * URL, that each tap opens. The second test makes the server forget the stored token and expects
 * both a refresh of the tab and a freshly created PersonalDataActivity to lead to LoginActivity
 * with the stored token emptied. mineTab and opens are the steps both tests share.
 */
package com.taldador.xiaoka.tutor.fragment.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.selmetia.imlib.ProcessStart;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.activity.HomeActivity;
import com.taldador.xiaoka.tutor.activity.login.LoginActivity;
import com.taldador.xiaoka.tutor.activity.mine.PersonalDataActivity;
import com.taldador.xiaoka.tutor.entity.user.UserCustomInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.AppPrefs;
import app.common.RequestFactory;
import g.app.config.constants.WebPage;
import g.app.config.net.DefaultRetrofitClient;
import network.api.UserRankingApi;

/** The Mine tab of Home: the profile, its refresh and its links; an unknown token leads back to Login. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Before
    public void startProviders() throws Exception {
        // Runs before each test, so every test starts after the providers ProcessStart sets up.
        ProcessStart.providers();
    }

    /**
     * Opens Home and selects the Mine tab, then calls Screens.next until it returns null,
     * discarding every intent queued so far. Without that drain, the first call to opens would
     * read an intent Home started rather than the one its own tap started.
     */
    private static MineFragment mineTab() throws Exception {
        HomeActivity home = Screens.home();
        Screens.tap(home.findViewById(R.id.tab_mine));
        while (Screens.next() != null) {
            // what Home opened on its own
        }
        return home.mineFragment;
    }

    /**
     * Taps the view with id link and describes the intent that the tap started. The description is
     * the component's short class name, which is package-relative and so begins with a dot,
     * followed by a space and the url extra when there is one. A tap that starts nothing makes
     * next null and fails the test with an exception.
     */
    private static String opens(MineFragment mine, int link) {
        Screens.tap(mine.getView().findViewById(link));
        Intent next = Screens.next();
        String url = next.getStringExtra("url");
        // For the set icon there is no url, so the result is just ".activity.mine.SetActivity"; a
        // web link gives ".activity.WebActivity" plus a space and the full URL.
        return next.getComponent().getShortClassName() + (url == null ? "" : " " + url);
    }

    @Test
    public void mineShowsTheProfileRefreshesItAndOpensItsPages() throws Exception {
        MineFragment mine = mineTab();
        assertEquals("小明", mine.tvUserName.getText().toString());
        assertEquals("账号：xk10001", mine.tvAccountId.getText().toString());
        assertEquals("小明", AppPrefs.getInstance().getNickName());

        UserCustomInfoBean changed = new UserCustomInfoBean();
        changed.setNickname("小明明");
        // blockingFirst waits for the save to finish, so the refresh that follows is sure to read
        // the new nickname.
        DefaultRetrofitClient.getInstance().createService(UserRankingApi.class)
                .saveUserCustomInfo(RequestFactory.buildRequestBean(changed)).blockingFirst();
        mine.refreshLayout.autoRefresh();
        // The refresh runs asynchronously; idling lets it finish before the name is checked.
        TestApp.idle();
        assertEquals("小明明", mine.tvUserName.getText().toString());
        // The refresh updates the stored nickname as well as the label.
        assertEquals("小明明", AppPrefs.getInstance().getNickName());

        // Read once before the taps because every web link is expected to carry this token as its
        // last query parameter.
        String token = AppPrefs.getInstance().getToken();
        assertEquals(".activity.mine.PersonalDataActivity", opens(mine, R.id.imgHead));
        assertEquals(".activity.mine.SetActivity", opens(mine, R.id.iconSet));
        assertEquals(".activity.homework.MyHomeworkActivity", opens(mine, R.id.const_homework));
        assertEquals(".activity.ranking.RankingActivity", opens(mine, R.id.const_ranking));
        assertEquals(".activity.WebActivity " + WebPage.ORDER_LIST_URL + "?token=" + token, opens(mine, R.id.rel_order));
        assertEquals(".activity.WebActivity " + WebPage.COMPLAINT_URL + "?token=" + token, opens(mine, R.id.rel_complaint));
        // The contact URL already carries type and isFromApp, so the token is appended after them
        // with & rather than ?.
        assertEquals(".activity.WebActivity " + WebPage.getMobileContactUrl() + "?type=xk&isFromApp=1&token=" + token,
                opens(mine, R.id.rel_contract));
    }

    @Test
    public void anUnknownTokenSendsAnyScreenBackToLogin() throws Exception {
        MineFragment mine = mineTab();
        // From here on the server rejects the token the app holds, so the next request made with
        // it fails.
        TestApp.server().forgetToken(AppPrefs.getInstance().getToken());
        mine.refreshLayout.autoRefresh();
        TestApp.idle();
        assertEquals(LoginActivity.class.getName(), Screens.nextName());
        assertEquals("", AppPrefs.getInstance().getToken());

        // A new login yields a token the server did issue; forgetting it too means the second
        // check starts from a real, now unknown token rather than the empty one the first check
        // left.
        TestApp.server().forgetToken(TestApp.loginAs("xk10001").getToken());
        // A screen other than the Mine tab, showing that the return to login is not tied to the
        // tab.
        Robolectric.buildActivity(PersonalDataActivity.class).setup();
        TestApp.idle();
        assertEquals(LoginActivity.class.getName(), Screens.nextName());
        assertEquals("", AppPrefs.getInstance().getToken());
    }
}
