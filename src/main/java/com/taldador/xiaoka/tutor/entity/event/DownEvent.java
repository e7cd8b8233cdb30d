/*
 * Pairs an Aria DownloadTask with a download state code for posting as an event; the named codes
 * step by one hundred from start to wait.
 */
package com.taldador.xiaoka.tutor.entity.event;

import com.arialyy.aria.core.task.DownloadTask;

public class DownEvent {

    public static final int DOWN_STATE_START = 100;
    public static final int DOWN_STATE_RESUME = 200;
    public static final int DOWN_STATE_RUNNING = 300;
    public static final int DOWN_STATE_STOP = 400;
    public static final int DOWN_STATE_CANCEL = 500;
    public static final int DOWN_STATE_FAIL = 600;
    public static final int DOWN_STATE_COMPLETE = 700;
    public static final int DOWN_STATE_WAIT=800;
    public DownloadTask task;
    /**
     * Meant to hold one of the DOWN_STATE constants above.
     */
    public int downState;

    public DownEvent(DownloadTask task,int downState) {
        this.task = task;
        this.downState=downState;
    }

    public int getDownState() {
        return downState;
    }

    public DownloadTask getTask() {
        return task;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public void setTask(DownloadTask task) {
        this.task = task;
    }

    /**
     * Leaves downState at zero, which matches none of the constants above, until setDownState is
     * called.
     */
    public DownEvent(DownloadTask task) {
        this.task = task;
    }
}
