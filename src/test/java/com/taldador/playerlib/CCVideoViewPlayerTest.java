/*
 * Drives CCVideoViewPlayer inside a real Activity, in a 600 px FrameLayout inside an AppBarLayout,
 * and records each VideoCallBack event as a string. open calls initPlayer with the view's parent
 * and then play. play sets a title, the video id, a cover URL built from the id and "0", then
 * advances 1 s of fake looper time so playback can begin. Tests act and check through the view's
 * package-visible fields such as seekBar, speedText, player and the layouts.
 */
package com.taldador.playerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.taldador.xiaoka.tutor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lib.media.sdk.play.player.VideoMediaPlayer;

/**
 * The video player view on the CC player stand-in, wired as VideoStudyActivity wires it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PlayerApplication.class)
public class CCVideoViewPlayerTest {
    private Activity activity;
    private CCVideoViewPlayer view;
    private final List<String> callbacks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AppBarLayout is a Material component and needs the app theme on the context before it is
        // constructed.
        activity.setTheme(R.style.AppTheme);
        AppBarLayout appBar = new AppBarLayout(activity);
        FrameLayout videoParent = new FrameLayout(activity);
        appBar.addView(videoParent, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        view = new CCVideoViewPlayer(activity, null);
        videoParent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        activity.setContentView(appBar);
        // Called after setContentView so the view gets the parent's live layout params, the parent
        // itself and the app bar.
        view.setAppBarParts((AppBarLayout.LayoutParams) videoParent.getLayoutParams(), videoParent, appBar);
        view.setOnVideoCallBack(new CCVideoViewPlayer.VideoCallBack() {
            @Override
            public void onNearEnd() {
                callbacks.add("nearEnd");
            }

            @Override
            public void onSpeedChanged(float speed) {
                callbacks.add("speed " + speed);
            }

            @Override
            public void onPlayRequest() {
                callbacks.add("playRequest");
            }
        });
    }

    private void open(boolean autoPlay, String videoId) {
        view.initPlayer(autoPlay, (ViewGroup) view.getParent());
        play(videoId);
    }

    private void play(String videoId) {
        view.setVideoUrl("第一课", videoId, "file:///covers/" + videoId + ".png", "0");
        idle(1000);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void completionResetsTheSavedProgress() {
        open(true, "vid-end");
        // Start and stop tracking wrap the progress change so the view treats it as a user seek,
        // to 1,000 short of the end. The 3 s idle then plays past the end.
        view.onStartTrackingTouch(view.seekBar);
        view.seekBar.setProgress(view.seekBar.getMax() - 1_000);
        view.onStopTrackingTouch(view.seekBar);
        idle(3_000);
        assertFalse(view.isPlayingNow());
        assertEquals(view.seekBar.getMax(), view.seekBar.getProgress());
        // Progress is saved per video id; the default of -1 separates "never saved" from "reset to
        // 0".
        assertEquals(0, SPUtils.getInstance("videoProgress").getInt("vid-end", -1));
    }

    @Test
    public void speedAndClarityChoicesReachThePlayer() {
        open(true, "vid-speed");
        assertEquals("标清", view.resolutionText.getText().toString());
        // The speed list is built when the text is tapped, so the looper is idled before an entry
        // is picked. The test expects the second entry to be 1.5X.
        view.speedText.performClick();
        idle(100);
        view.speedList.getChildAt(1).performClick();
        assertEquals("1.5X", view.speedText.getText().toString());
        assertTrue(callbacks.contains("speed 1.5"));

        view.resolutionText.performClick();
        idle(100);
        view.clarityList.getChildAt(1).performClick();
        idle(1_000);
        VideoMediaPlayer player = view.player;
        // Picking the second clarity entry should set clarity 20 on the player, hide the loading
        // layout and resume playback.
        assertEquals(20, player.getClarity());
        assertEquals("高清", view.resolutionText.getText().toString());
        assertEquals(View.GONE, view.loadingLayout.getVisibility());
        assertTrue(view.isPlayingNow());
    }

    @Test
    public void afterAnErrorReloadPlaysAgain() {
        open(true, "vid-error");
        // fail(1, 0) makes the player report an error, which must show the error layout with its
        // reload text.
        view.player.fail(1, 0);
        assertEquals(View.VISIBLE, view.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, view.reloadText.getVisibility());

        view.reloadText.performClick();
        // After the reload tap, 1 s of looper time lets the video load again, hiding the error
        // layout and playing.
        idle(1_000);
        assertEquals(View.GONE, view.errorLayout.getVisibility());
        assertTrue(view.isPlayingNow());
    }
}
