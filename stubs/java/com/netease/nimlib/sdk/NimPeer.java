// The IM SDK stand-in's own side (no counterpart in the SDK): what the other end of a chat does,
// for the start runner and tests. Messages go to the logged-in account, in the P2P session named
// after the sender; nothing answers on its own.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

public final class NimPeer {
    private NimPeer() {
    }

    public static IMMessage text(String from, String text) {
        return NimCore.get().receive(from, MsgTypeEnum.text, text, null);
    }

    public static IMMessage image(String from, File file) {
        return NimCore.get().receive(from, MsgTypeEnum.image, "[图片]", served(new ImageAttachment(file, null)));
    }

    public static IMMessage audio(String from, File file, long duration) {
        return NimCore.get().receive(from, MsgTypeEnum.audio, "[语音]", served(new AudioAttachment(file, duration)));
    }

    public static IMMessage video(String from, File file, int width, int height, long duration) {
        return NimCore.get().receive(from, MsgTypeEnum.video, "[视频]", served(new VideoAttachment(file, null, duration, width, height)));
    }

    public static IMMessage file(String from, File file) {
        return NimCore.get().receive(from, MsgTypeEnum.file, "[文件]", served(new FileAttachment(file, null)));
    }

    /**
     * A custom message {"msgType": type, "extend": extend}, parsed by the app's registered parser:
     * 705 call invitation, 706 call record, 710 service status card.
     */
    public static IMMessage custom(String from, int msgType, String extend) {
        try {
            String json = new JSONObject().put("msgType", msgType).put("extend", extend).toString();
            return NimCore.get().receive(from, MsgTypeEnum.custom, "", NimCore.get().parseCustom(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The peer takes back one of its messages; false when there is none with that uuid. */
    public static boolean revoke(String uuid) {
        return NimCore.get().revokeByPeer(uuid);
    }

    /** The peer reads what the app sent in their session. */
    public static void read(String from) {
        NimCore.get().readByPeer(from);
    }

    public static void profile(String account, String name, String avatar) {
        NimCore.get().setUser(new NimUserInfo(account, name, avatar));
    }

    /** The session's messages, oldest first (what the app sent there, and what it got). */
    public static List<IMMessage> messages(String sessionId) {
        return NimCore.get().messages(sessionId);
    }

    /** The logged-in account, or null. */
    public static String account() {
        return NimCore.get().account();
    }

    /** Time of the last message the app has acknowledged as read in the session, 0 for none. */
    public static long receipt(String sessionId) {
        return NimCore.get().receipt(sessionId);
    }

    /** The peer's file stays where it is; the app downloads it from there. */
    private static <A extends FileAttachment> A served(A attachment) {
        attachment.setUrl(new File(attachment.getPath()).toURI().toString());
        attachment.setPath(null);
        return attachment;
    }
}
