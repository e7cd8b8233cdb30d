package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.selmetia.imlib.model.session.SessionType;

/**
 * A chat message as the chat screens show it, read from the IM SDK's message. Java getters, so
 * that Kotlin callers may use both data.content and data.getContent().
 */
public interface ITzMessage {
    String getUuid();

    String getSessionId();

    SessionType getSessionType();

    MsgDirection getDirect();

    Long getTime();

    MsgType getMsgType();

    String getContent();

    /** The sender's avatar: the registered user-info handler first, then the SDK's profile. */
    String getFromAvatar();

    MsgStatus getStatus();

    /** An outgoing message the peer has read. */
    boolean isRemoteRead();

    IMMessage convertIMMessage();
}
