package app.chat.view.util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The ringtones that are playing, so that a forced logout can silence every one of them. */
public class CallSoundController {
    static final Set<RingtonePlayer> PLAYING = new CopyOnWriteArraySet<>();

    public static void stopAll() {
        for (RingtonePlayer player : PLAYING) {
            player.stop();
            player.release();
        }
    }
}
