package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** An incoming message (row type of the chat list). */
public class ReceiveVideoMessage extends VideoMessage {
    public ReceiveVideoMessage(IMMessage message) {
        super(message);
    }
}
