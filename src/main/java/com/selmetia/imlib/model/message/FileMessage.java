/*
 * Reads a file message's attachment fields and transfer state from the wrapped SDK message on each
 * call, so the values follow a download as it proceeds. Subclasses add fields specific to their
 * type by casting the same attachment.
 */
package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/** A message with a file attachment (file, image, audio, video). */
public class FileMessage extends TzMessage {
    public FileMessage(IMMessage message) {
        super(message);
    }

    /**
     * Casts on every call. A non-file attachment throws ClassCastException, and a null attachment
     * makes each getter throw NullPointerException.
     */
    protected FileAttachment file() {
        return (FileAttachment) message.getAttachment();
    }

    public String getDisplayName() {
        return file().getDisplayName();
    }

    public Long getSize() {
        return file().getSize();
    }

    /** Null until an incoming attachment is downloaded. */
    public String getPath() {
        return file().getPath();
    }

    public String getUrl() {
        return file().getUrl();
    }

    public String getMd5() {
        return file().getMd5();
    }

    public String getExtension() {
        return file().getExtension();
    }

    /**
     * Throws IllegalArgumentException when the SDK reports a status whose name has no AttachStatus
     * counterpart.
     */
    public AttachStatus getAttachStatus() {
        return AttachStatus.of(message.getAttachStatus());
    }

    public Map<String, Object> getLocalExtension() {
        return message.getLocalExtension();
    }

    public void setLocalExtension(Map<String, Object> localExtension) {
        message.setLocalExtension(localExtension);
    }
}
