package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** A message of a type the chat cannot show (location...). */
public class NotSupportMessage extends TzMessage {
    public NotSupportMessage(IMMessage message) {
        super(message);
    }
}
