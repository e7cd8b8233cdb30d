package com.taldador.xiaoka.tutor.entity.event.tzim;

/**
 * The IM unread message count (posted sticky by Home).
 */
public class TzIMReceiveEvent {
    public int msgCount;

    public TzIMReceiveEvent(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getMsgCount() {
        return msgCount;
    }
}
