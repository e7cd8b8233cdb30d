package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** A tip or notification (row type of the chat list). */
public class TipMessage extends TzMessage {
    public TipMessage(IMMessage message) {
        super(message);
    }
}
