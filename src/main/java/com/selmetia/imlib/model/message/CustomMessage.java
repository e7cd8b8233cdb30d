package com.selmetia.imlib.model.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** A custom message: its attachment is the JSON the peer sent ({"msgType": ..., "extend": ...}). */
public class CustomMessage extends TzMessage {
    public CustomMessage(IMMessage message) {
        super(message);
    }

    /** The attachment's JSON read as the given type; null when there is none or it doesn't parse. */
    public <T> T castEntity(Class<T> type) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment == null) return null;
        try {
            return new Gson().fromJson(attachment.toJson(false), type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
