// Stand-in for the NetEase IM SDK (not served by any registry): in-process, see NimCore.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.NimCore;

import java.io.File;

/** Outgoing messages from the logged-in account. */
public final class MessageBuilder {
    /**
     * Every factory goes through create, which builds an outgoing IMMessage whose sender is the
     * account NimCore reports at the moment of the call. Image, audio, video and file messages get
     * a fixed placeholder as their content. A location message uses its address as content, and a
     * tip message has empty content.
     */
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return create(sessionId, type, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        return create(sessionId, type, MsgTypeEnum.image, "[图片]", new ImageAttachment(file, displayName));
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum type, File file, long duration) {
        return create(sessionId, type, MsgTypeEnum.audio, "[语音]", new AudioAttachment(file, duration));
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum type, File file, long duration,
                                               int width, int height, String displayName) {
        return create(sessionId, type, MsgTypeEnum.video, "[视频]", new VideoAttachment(file, displayName, duration, width, height));
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        return create(sessionId, type, MsgTypeEnum.file, "[文件]", new FileAttachment(file, displayName));
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum type, double lat, double lng, String address) {
        return create(sessionId, type, MsgTypeEnum.location, address, new LocationAttachment(lat, lng, address));
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content, MsgAttachment attachment) {
        return create(sessionId, type, MsgTypeEnum.custom, content, attachment);
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum type) {
        return create(sessionId, type, MsgTypeEnum.tip, "", null);
    }

    /** Only an anchor for queries: time 0 means "now". */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        IMMessage anchor = create(sessionId, type, MsgTypeEnum.undef, null, null);
        anchor.setTime(time);
        return anchor;
    }

    private static IMMessage create(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        return new IMMessage(sessionId, type, NimCore.get().account(), MsgDirectionEnum.Out, msgType, content, attachment);
    }
}
