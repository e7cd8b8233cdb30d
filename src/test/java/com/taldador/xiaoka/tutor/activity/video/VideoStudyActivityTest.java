/*
 * Exercises the video study screen against the seeded server. Each test builds VideoStudyActivity
 * for course c101 and goods g101 with a starting tab index, runs the main looper, and then drives
 * the catalog, player, dialogs and materials as a user would. Results are checked on screen and
 * also by calling StudyApi through the app's Retrofit client, so the server's stored state
 * confirms what the screen showed. Setup logs in and resets the no-Wi-Fi choice, and teardown
 * closes the controller that open() stored. installWeChat is public and static because other test
 * classes reuse it before sharing.
 */
package com.taldador.xiaoka.tutor.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.taldador.xiaoka.tutor.Screens.dialog;
import static com.taldador.xiaoka.tutor.Screens.fragment;
import static com.taldador.xiaoka.tutor.Screens.idle;
import static com.taldador.xiaoka.tutor.Screens.row;
import static com.taldador.xiaoka.tutor.Screens.toast;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.downlib.FilePath;
import com.taldador.playerlib.CCVideoViewPlayer;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.activity.homework.HomeworkChapterActivity;
import com.taldador.xiaoka.tutor.activity.service.ServiceDetailsActivity;
import com.taldador.xiaoka.tutor.entity.study.CourseStudyBean;
import com.taldador.xiaoka.tutor.entity.study.FormulatePlanBean;
import com.taldador.xiaoka.tutor.entity.study.TotalStudyBean;
import com.taldador.xiaoka.tutor.fragment.video.CourseCatalogFragment;
import com.taldador.xiaoka.tutor.fragment.video.CourseIntroduceFragment;
import com.taldador.xiaoka.tutor.fragment.video.CourseMaterialsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;

import app.common.AppPrefs;
import app.common.RequestFactory;
import app.shared.tutor.main.dialog.ClockInDialog;
import app.shared.tutor.main.dialog.PopBoxDialog;
import g.app.config.net.DefaultRetrofitClient;
import network.api.StudyApi;

/** Video study of the seeded course g101 (levels unlock in order; l101–l103 finished, l104 open, l105 locked). */
@RunWith(RobolectricTestRunner.class)
public class VideoStudyActivityTest {
    /**
     * Set only by open() and used by close(), so every test has to call open() before it ends.
     */
    private ActivityController<VideoStudyActivity> controller;
    private VideoStudyActivity activity;

    @Before
    public void login() {
        TestApp.loginAs("xk10001");
        // 0 means no choice, so the first play asks; the "always play" button later stores 2.
        AppPrefs.getInstance().setNoWifiPlay(0); // no choice yet (SPUtils outlives a test's app)
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * The tab index goes in as activityIndex; these tests use 0 for the intro and 1 for the
     * catalog. setup() runs the activity through create, start and resume, and idle(1000) lets its
     * loads and posted work finish.
     */
    private VideoStudyActivity open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoStudyActivity.class)
                .putExtra("courseId", "c101").putExtra("goodsId", "g101").putExtra("activityIndex", tab);
        controller = Robolectric.buildActivity(VideoStudyActivity.class, intent).setup();
        activity = controller.get();
        idle(1000);
        return activity;
    }

    /**
     * One second of idling after each tap lets the tapped level load before anything is asserted.
     */
    private void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        idle(1000);
    }

    private static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle(100);
    }

    /**
     * Expected player URLs are built from the server's base URL, so they match wherever the server
     * is listening.
     */
    private String media(String name) {
        return TestApp.server().baseUrl() + "media/" + name;
    }

    private static StudyApi api() {
        return DefaultRetrofitClient.getInstance().createService(StudyApi.class);
    }

    @Test
    public void courseDetailCatalogAndLevelsFromTheStart() throws Exception {
        // offline at first: the empty view, whose retry loads the course by its goodsId, tapped twice
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo mobile = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        open(0);
        tap(dialog(), R.id.btCancel); // the no-Wi-Fi prompt: play on
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(mobile);
        // Two retries are tapped before any idling, so two loads can overlap. The intro's tag list
        // must still hold each tag only once.
        activity.emptyView.retryView.performClick();
        activity.emptyView.retryView.performClick();
        idle(1000);

        CourseIntroduceFragment intro = fragment(activity, CourseIntroduceFragment.class);
        assertEquals("小学语文阅读提升课", intro.tvTitle.getText().toString());
        assertEquals("[语文, 阅读]", intro.tagList.toString()); // once
        assertEquals(2, intro.imgList.size());

        // the catalog plays the first level, with the course's real cover
        CourseCatalogFragment catalog = fragment(activity, CourseCatalogFragment.class);
        // Five levels load, the first level's video is set, and the player's videoName field holds
        // the course cover URL.
        assertEquals(5, catalog.levelList.size());
        assertEquals(media("lesson-l101.mp4"), activity.ccVideoView.videoUrl);
        assertEquals(media("cover-g101.png"), activity.ccVideoView.videoName);
        assertEquals("已完成 1/2", catalog.tvTitleNum.getText().toString());

        // a locked level is refused; the open one plays and is recorded as the last level
        tapRow(catalog.recyclerView, 4);
        assertEquals(activity.getString(R.string.lock_tips), toast());
        assertEquals(media("lesson-l101.mp4"), activity.ccVideoView.videoUrl);
        tapRow(catalog.recyclerView, 3);
        assertEquals(media("lesson-l104.mp4"), activity.ccVideoView.videoUrl);
        // With the choice reset, the play button raises the prompt again, and Cancel plays on.
        // After that, the server's course list should name l104 as the last learned level.
        AppPrefs.getInstance().setNoWifiPlay(0); // no choice stored: tapping play asks first
        activity.ccVideoView.tinyPlayButton.performClick();
        tap(dialog(), R.id.btCancel);
        CourseStudyBean g101 = null;
        // Only page 1 with page size 10 is read, so g101 has to be among the first ten courses.
        for (CourseStudyBean c : api().getCourseStudyList(1, 10).blockingFirst().getData().getList()) {
            if (c.getGoodsId().equals("g101")) g101 = c;
        }
        assertEquals("l104", g101.getLastLearnLevelId());

        // the side catalog: all chapters; the playing level is marked, a tapped level plays
        catalog.tvAllCourse.performClick();
        idle(1000);
        assertEquals(View.VISIBLE, activity.linerCatalog.getVisibility());
        assertEquals(7, activity.recyCatalog.getAdapter().getItemCount());
        tapRow(activity.recyCatalog, 2); // "02 中心句在哪里"
        assertEquals(media("lesson-l102.mp4"), activity.ccVideoView.videoUrl);
        activity.tvHideCourse.performClick();
        idle(1000);
        assertEquals(View.GONE, activity.linerCatalog.getVisibility());

        // the materials tab: the course's attachment downloads, asked first on mobile data
        CourseMaterialsFragment materials = fragment(activity, CourseMaterialsFragment.class);
        assertEquals("阅读方法讲义.pdf", materials.attachList.get(0).getName());
        // Root is reported with 1048576 blocks, 524288 of them free and available, giving the
        // download a free-space figure to read.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(materials.rvMaterials, 0).findViewById(R.id.iv_down_icon).performClick();
        // On mobile data the download first asks, and confirming starts it.
        tap(dialog(), R.id.btnConfirm);
        File file = new File(FilePath.DOWNLOAD_FILE_DIR + "阅读方法讲义.pdf");
        // Polls for up to ten seconds, sleeping 50 ms and running posted main-looper work on each
        // pass, until the row's download state reaches 4. The saved file must then be 24 bytes
        // long.
        for (long end = System.currentTimeMillis() + 10_000; materials.attachList.get(0).getDownState() != 4 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            idle(0);
        }
        assertEquals(24, file.length());
    }

    /** WeChat on the device: its package, signed with the certificate the WeChat SDK checks. */
    public static void installWeChat() {
        // Registers a package named com.tencent.mm through the shadow package manager, with one
        // signature built from WECHAT_CERT, so code that looks for the app finds it installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /**
     * Hex text of the certificate; Signature(String) parses a hex string into the signature bytes.
     */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** The device turns as the player asks (full screen): a configuration change. */
    private void turn(boolean landscape) {
        // The "+" prefix adds the orientation to the current qualifiers instead of replacing them.
        // configurationChange then delivers the change to the running activity, and idle(600) lets
        // the new layout settle.
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        controller.configurationChange();
        idle(600);
    }

    @Test
    public void playerResumesReportsTheFinishedLevelAndAsksBeforeLeavingAnUnfinishedOne() {
        open(1);
        // Confirming stores 2, so playback starts without further prompts in this test.
        tap(dialog(), R.id.btnConfirm); // the no-Wi-Fi prompt: always play
        assertEquals(2, AppPrefs.getInstance().getNoWifiPlay());
        CCVideoViewPlayer player = activity.ccVideoView;
        // Five seconds of playback before switching levels gives l101 a position that must be
        // restored. Going to row 3 and back to row 0 has to resume at 3000 ms or later.
        idle(5000);
        assertTrue(player.isPlayingNow());

        // another level and back: l101 goes on where it was
        CourseCatalogFragment catalog = fragment(activity, CourseCatalogFragment.class);
        tapRow(catalog.recyclerView, 3);
        tapRow(catalog.recyclerView, 0);
        assertTrue(player.getCurrentPosition() >= 3000);

        // the open level l104 plays on a tap; leaving it unfinished asks first
        tapRow(catalog.recyclerView, 3);
        player.tinyPlayButton.performClick();
        idle(2000);
        assertTrue(player.isPlayingNow());
        // Leaving l104 while it plays unfinished shows the no_exit_title dialog. Its confirm
        // button stays on the page, so the activity must not be finishing.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.no_exit_title), ((TextView) dialog().findViewById(R.id.tvTitle)).getText().toString());
        tap(dialog(), R.id.btnConfirm); // 继续学习
        assertFalse(activity.isFinishing());

        // full screen: the player covers the screen; back leaves full screen only
        player.fullScreenButton.performClick();
        turn(true);
        // In full screen the player is moved under android.R.id.content. Back and a turn to
        // portrait return it to videoParent without closing the page.
        assertEquals(activity.findViewById(android.R.id.content), player.getParent());
        activity.onBackPressed();
        turn(false);
        assertEquals(activity.videoParent, player.getParent());
        assertFalse(activity.isFinishing());

        // near the end the level is reported finished: the next one unlocks and leaving asks nothing
        player.onStartTrackingTouch(player.seekBar);
        player.seekBar.setProgress(285_000);
        player.onStopTrackingTouch(player.seekBar);
        idle(2000);
        assertEquals(2, catalog.levelList.get(4).getLockState());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void studyMinutesReachTodaysGoalAndSharingTheCardClocksIn() throws Exception {
        // today's plan for g101: 5 minutes
        api().formulatePlan(RequestFactory.buildRequestBean(new FormulatePlanBean("g101", "c101", "p101", 5,
                "周一、周二、周三、周四、周五、周六、周日"))).blockingFirst();
        open(1);
        tap(dialog(), R.id.btnConfirm);
        activity.ccVideoView.fullScreenButton.performClick();
        turn(true);

        // the study report goes each minute (200 ms here); the fifth reaches the goal: in full screen the pop box first
        Field minute = VideoStudyActivity.class.getDeclaredField("reportIntervalMs");
        // The private field is set by reflection to 200 ms, followed by pause and resume, which
        // the test relies on to start reporting at the shorter interval.
        minute.setAccessible(true);
        minute.set(activity, 200L);
        controller.pause().resume();
        // Polls for up to ten seconds until the pop box shows. The server's plan study time should
        // then be at least 5, and the player paused.
        for (long end = System.currentTimeMillis() + 10_000; !(dialog() instanceof PopBoxDialog) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            idle(0);
        }
        assertTrue(dialog() instanceof PopBoxDialog);
        HttpDataBean<TotalStudyBean> overview = api().getStudyOverview().blockingFirst();
        assertTrue(overview.getData().getPlanStudyTime() >= 5);
        assertFalse(activity.ccVideoView.isPlayingNow());

        // "go clock in" leaves full screen, then the clock-in card shows
        tap(dialog(), R.id.btn_confirm);
        turn(false);
        assertTrue(dialog() instanceof ClockInDialog);
        assertEquals("3", ((TextView) dialog().findViewById(R.id.tv_total_count)).getText().toString());

        // shared to WeChat's moments: today is clocked in
        installWeChat();
        tap(dialog(), R.id.btn_share);
        assertEquals(4, (int) api().getClockShareInfo().blockingFirst().getData().getTotalClockCount());
    }

    @Test
    public void oneToOneServicesOpenTheirDetailsOrHomeworkChapters() {
        // Each pass opens the services dialog and lays out its window by hand at 360 px wide.
        // Without that layout the RecyclerView has no view holder to find. The pass then records
        // the started activity's class, serviceProductId and mode: s101 with mode 3 opens details,
        // and s102 with mode 6 opens homework chapters.
        open(0);
        tap(dialog(), R.id.btCancel);
        String[] opened = new String[2];
        for (int i = 0; i < 2; i++) {
            activity.ivOneService.performClick();
            idle(100);
            Dialog services = dialog();
            View root = services.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 360, root.getMeasuredHeight());
            RecyclerView rows = services.findViewById(R.id.recyclerView);
            rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_use).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            opened[i] = next.getComponent().getClassName() + " " + next.getStringExtra("serviceProductId") + " " + next.getIntExtra("mode", 0);
        }
        assertEquals(ServiceDetailsActivity.class.getName() + " s101 3", opened[0]);
        assertEquals(HomeworkChapterActivity.class.getName() + " s102 6", opened[1]);
    }
}
