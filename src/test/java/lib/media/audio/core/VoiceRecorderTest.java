package lib.media.audio.core;

import static org.junit.Assert.assertEquals;

import com.zlw.main.recorderlib.recorder.RecordConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

import lib.media.audio.core.record.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderTest {

    @Test
    public void aRecordingsLengthIsReadFromItsMp3Frames() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice");
        VoiceRecorder recorder = VoiceRecorder.getInstance();
        recorder.setRecordDir(dir.getPath());
        recorder.setRecordFormat(RecordConfig.RecordFormat.MP3);
        recorder.setFileName("voice_12_20240101_120000");
        recorder.start();
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        recorder.stop();

        assertEquals(3000, FileUtils.getDuration(new File(dir, "voice_12_20240101_120000.mp3").getPath()));
    }
}
