package lib.media.audio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.media.audio.core.record.listener.RecordStateListener;
import lib.media.audio.core.record.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderTest {

    @Test
    public void aRecordingIsAnMp3AsLongAsTheTimeBetweenStartAndStop() {
        List<Object> events = new ArrayList<>();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice");
        VoiceRecorder recorder = VoiceRecorder.getInstance();
        recorder.setRecordDir(dir.getPath());
        recorder.setRecordFormat(RecordConfig.RecordFormat.MP3);
        recorder.setRecordStateListener(new RecordStateListener() {
            public void onStateChange(RecordHelper.RecordState state) { events.add(state); }
            public void onError(String error) { events.add(error); }
        });
        recorder.setOnFileListener(events::add);

        recorder.setFileName("voice_12_20240101_120000");
        recorder.start();
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        recorder.stop();

        File file = new File(dir, "voice_12_20240101_120000.mp3");
        assertEquals(Arrays.asList(RecordHelper.RecordState.RECORDING, RecordHelper.RecordState.FINISH, file), events);
        assertTrue(FileUtils.getFileSize(file.getPath()) > 0);
        assertEquals(3000, FileUtils.getDuration(file.getPath()));
    }
}
