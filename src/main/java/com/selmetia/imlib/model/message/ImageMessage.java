/*
 * Image row data: width, height and thumbnail come from the attachment cast to the SDK's image
 * type, and the file fields come from FileMessage.
 */
package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ImageMessage extends FileMessage {
    public ImageMessage(IMMessage message) {
        super(message);
    }

    /**
     * Casts again on each call, so a non-image attachment throws ClassCastException at the first
     * image getter.
     */
    private ImageAttachment image() {
        return (ImageAttachment) message.getAttachment();
    }

    public Integer getWidth() {
        return image().getWidth();
    }

    public Integer getHeight() {
        return image().getHeight();
    }

    public String getThumbPath() {
        return image().getThumbPath();
    }

    public String getThumbUrl() {
        return image().getThumbUrl();
    }

    /**
     * Returns the same value as getDisplayName.
     */
    public String getFileName() {
        return getDisplayName();
    }
}
