package lib.media.audio.core.record.listener;

import java.io.File;

/**
 * The finished recording.
 */
public interface OnFileListener {
    void onFile(File file);
}
