/*
 * Video row data: width, height, thumbnail and duration come from the attachment cast to the SDK's
 * video type, and the file fields come from FileMessage.
 */
package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class VideoMessage extends FileMessage {
    public VideoMessage(IMMessage message) {
        super(message);
    }

    /**
     * Casts again on each call, so a non-video attachment throws ClassCastException at the first
     * video getter.
     */
    private VideoAttachment video() {
        return (VideoAttachment) message.getAttachment();
    }

    public Integer getWidth() {
        return video().getWidth();
    }

    public Integer getHeight() {
        return video().getHeight();
    }

    public String getThumbPath() {
        return video().getThumbPath();
    }

    public String getThumbUrl() {
        return video().getThumbUrl();
    }

    public Long getDuration() {
        return video().getDuration();
    }
}
