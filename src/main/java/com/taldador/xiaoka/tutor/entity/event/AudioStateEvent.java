/*
 * Carries one audio player state code as an event object; the constants name the codes, and
 * currentState is set in the constructor but can be changed later through the setter.
 */
package com.taldador.xiaoka.tutor.entity.event;

public class AudioStateEvent {
    public final static int PREPARE = 2001;//    准备播放
    public final static int PREPAREFINISH = 3001;//准备完毕
    public final static int PLAYSTART = 4001;//   开始播放
    public final static int PLAYPAUSE = 5001;//   暂停播放
    public final static int PLAYSTOP = 6001;//     停止播放
    public final static int PLAYFINISH = 7001;//     播放完毕
    public final static int PLAYERROR = 8001;//     播放出错
    public final static int ONPAUSE = 9001;//     onPause处理

    /**
     * Any int is accepted; the constants above are the named values.
     */
    public int currentState;

    public AudioStateEvent(int currentState) {
        this.currentState = currentState;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }
}
