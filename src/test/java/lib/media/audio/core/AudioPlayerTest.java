/*
 * Exercises the shared AudioPlayer on Robolectric's ShadowMediaPlayer. Each test registers a 10 s
 * media entry for a fixed URL, and the listener appends each callback's name to events so the
 * order can be compared. Time passes only when advance() idles the main looper, which drives
 * preparation, position and completion. The tests cover resume versus restart and seeks made while
 * paused, before the first play and while playing. They also cover a pause during preparation and
 * a source that throws.
 */
package lib.media.audio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private static final String URL = "http://127.0.0.1/audio/question.mp3";
    private final List<String> events = new ArrayList<>();
    private AudioPlayer player;

    @Before
    public void setUp() {
        // MediaInfo(10_000, 0) is 10 s long and prepared with no delay, so advance(0) alone
        // reaches start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        player = AudioPlayer.getInstance();
        // setUp calls init() on the shared instance and tearDown calls release(), pairing the two
        // around each test.
        player.init();
        player.setPlayListener(new AudioPlayer.PlayListener() {
            public void onPrepare() { events.add("prepare"); }
            public void onPrepareFinish() { events.add("prepareFinish"); }
            public void onPlayStart() { events.add("start"); }
            public void onPlayPause() { events.add("pause"); }
            public void onPlayStop() { events.add("stop"); }
            public void onPlayFinish() { events.add("finish"); }
            public void onPlayError(String error) { events.add("error"); }
        });
    }

    @After
    public void tearDown() {
        player.release();
    }

    private void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playPauseSeekAndResume() {
        // The second argument of play chooses between resuming (true) and starting over (false).
        player.play(URL, false, null);
        advance(0);
        assertEquals(Arrays.asList("prepare", "prepareFinish", "start"), events);
        assertTrue(player.isPlaying());
        assertEquals(URL, player.getCurrentUrl());
        assertEquals(10_000, player.getDuration());

        advance(2000);
        player.pause();
        assertFalse(player.isPlaying());
        // After 2000 ms of playback the pause leaves the position at 2000.
        assertEquals(2000, player.getCurrentPosition());

        // resuming goes on where it paused
        player.play(URL, true, null);
        assertTrue(player.isPlaying());
        assertEquals(2000, player.getCurrentPosition());

        // a seek made while paused is where the next resume starts
        player.pause();
        player.seekTo(URL, 6000, false);
        player.play(URL, true, null);
        advance(0);
        assertEquals(6000, player.getCurrentPosition());

        // a seek while playing moves at once; playing without resume starts over
        player.seekTo(URL, 8000, true);
        advance(0);
        assertEquals(8000, player.getCurrentPosition());
        player.play(URL, false, null);
        advance(0);
        assertEquals(0, player.getCurrentPosition());

        // Advancing 10 s from position 0 reaches the end, so playback stops and finish is the last
        // event.
        advance(10_000);
        assertFalse(player.isPlaying());
        // Only the first play prepares. The two resumes and the restart each add just start, and
        // the seek while playing adds no event.
        assertEquals(Arrays.asList("prepare", "prepareFinish", "start", "pause", "start", "pause", "start", "start",
                "finish"), events);
    }

    @Test
    public void aSeekBeforeTheFirstPlayIsWhereItStarts() {
        player.seekTo(URL, 4000, false);
        player.play(URL, true, null);
        advance(0);
        assertTrue(player.isPlaying());
        assertEquals(4000, player.getCurrentPosition());
    }

    @Test
    public void pauseWhilePreparingKeepsItFromStarting() {
        // A 500 ms preparation delay replaces setUp's entry so that pause() arrives before
        // preparation ends; isPlaying() is already true right after play().
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(10_000, 500));
        player.play(URL, false, null);
        assertTrue(player.isPlaying());
        player.pause();
        advance(1000);
        assertFalse(player.isPlaying());
        // prepareFinish still arrives after the pause, but no start follows it.
        assertEquals(Arrays.asList("prepare", "pause", "prepareFinish"), events);
    }

    @Test
    public void unreadableAudioReportsAnError() {
        String bad = "http://127.0.0.1/audio/missing.mp3";
        // addException makes setting this data source throw IOException, which the listener gets
        // as a single error with no prepare event.
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad), new IOException("not found"));
        player.play(bad, false, null);
        advance(0);
        assertFalse(player.isPlaying());
        assertEquals(Arrays.asList("error"), events);
    }
}
