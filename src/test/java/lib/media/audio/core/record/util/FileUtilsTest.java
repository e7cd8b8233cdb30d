/*
 * Records through RecordManager into the app's cache directory as MP3 under a fixed file name.
 * Robolectric's system clock is moved 3 s between start and stop, and FileUtils.getDuration is
 * expected to return 3000 ms for that file. getDuration is given only the file's path.
 */
package lib.media.audio.core.record.util;

import static org.junit.Assert.assertEquals;

import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void aRecordingsLengthIsReadFromItsMp3Frames() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice");
        RecordManager recorder = RecordManager.getInstance();
        recorder.changeRecordDir(dir.getPath());
        recorder.changeFormat(RecordConfig.RecordFormat.MP3);
        recorder.changeFileName("voice_12_20240101_120000");
        recorder.start();
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        recorder.stop();

        // The path adds .mp3 to the name given to changeFileName, which is where the recording is
        // expected to be written.
        assertEquals(3000, FileUtils.getDuration(new File(dir, "voice_12_20240101_120000.mp3").getPath()));
    }
}
