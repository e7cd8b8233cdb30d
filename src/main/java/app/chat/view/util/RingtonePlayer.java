package app.chat.view.util;

import android.media.MediaPlayer;
import android.media.RingtoneManager;

import com.blankj.utilcode.util.Utils;

import app.common.Logger;

/**
 * The call ringtone (the phone's default ringtone, looping) while a call waits for an answer;
 * the incoming-call window and the call screen each hold one.
 */
public class RingtonePlayer {
    private MediaPlayer player;

    public void start() {
        release();
        try {
            player = new MediaPlayer();
            player.setDataSource(Utils.getApp(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            player.setLooping(true);
            player.prepare();
            player.start();
            CallSoundController.PLAYING.add(this);
        } catch (Exception e) {
            Logger.logDebugTagged("call", "铃声播放失败 " + e.getMessage());
            release();
        }
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        CallSoundController.PLAYING.remove(this);
    }

    public void release() {
        CallSoundController.PLAYING.remove(this);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
