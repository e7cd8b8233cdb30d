package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** An outgoing message (row type of the chat list). */
public class SendImageMessage extends ImageMessage {
    public SendImageMessage(IMMessage message) {
        super(message);
    }
}
