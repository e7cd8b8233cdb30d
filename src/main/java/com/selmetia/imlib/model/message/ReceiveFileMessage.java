package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** An incoming message (row type of the chat list). */
public class ReceiveFileMessage extends FileMessage {
    public ReceiveFileMessage(IMMessage message) {
        super(message);
    }
}
