package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** An outgoing message (row type of the chat list). */
public class SendFileMessage extends FileMessage {
    public SendFileMessage(IMMessage message) {
        super(message);
    }
}
