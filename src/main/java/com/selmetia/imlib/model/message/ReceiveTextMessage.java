package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** An incoming message (row type of the chat list). */
public class ReceiveTextMessage extends TzMessage {
    public ReceiveTextMessage(IMMessage message) {
        super(message);
    }
}
