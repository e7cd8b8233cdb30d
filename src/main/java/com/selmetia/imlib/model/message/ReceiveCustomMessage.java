package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** An incoming message (row type of the chat list). */
public class ReceiveCustomMessage extends CustomMessage {
    public ReceiveCustomMessage(IMMessage message) {
        super(message);
    }
}
