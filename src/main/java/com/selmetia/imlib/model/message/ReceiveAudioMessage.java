package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** An incoming message (row type of the chat list). */
public class ReceiveAudioMessage extends AudioMessage {
    public ReceiveAudioMessage(IMMessage message) {
        super(message);
    }
}
