/*
 * Wraps an audio message. It has FileMessage's file fields, plus the duration, which is read by
 * casting the attachment to the SDK's audio type and fails on other attachments.
 */
package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class AudioMessage extends FileMessage {
    public AudioMessage(IMMessage message) {
        super(message);
    }

    /** Milliseconds. */
    public Long getDuration() {
        return ((AudioAttachment) message.getAttachment()).getDuration();
    }
}
