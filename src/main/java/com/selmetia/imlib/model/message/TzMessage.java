/*
 * Wraps one SDK message and reads each field from it on demand, so a wrapper reflects later
 * changes to that message. from() picks the row class by SDK type and direction. The getters
 * convert SDK enums to the library's enums and look up the sender's avatar through TzIMApi.
 */
package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.selmetia.imlib.api.TzIMApi;
import com.selmetia.imlib.model.other.IMUserInfo;
import com.selmetia.imlib.model.session.SessionType;

/** What every message read from the SDK has; from() picks the class (row type) of a message. */
public class TzMessage implements ITzMessage {
    /**
     * The wrapped SDK message is shared with subclasses, which read their attachments from it;
     * convertIMMessage hands back this same object.
     */
    protected final IMMessage message;

    public TzMessage(IMMessage message) {
        this.message = message;
    }

    /**
     * For example, an incoming image becomes ReceiveImageMessage and an outgoing one
     * SendImageMessage. A tip becomes RevokeMessage only when its local extension holds a revoked
     * uuid. A notification is a TipMessage whatever its direction, and any other type, such as
     * location, becomes NotSupportMessage.
     */
    public static ITzMessage from(IMMessage message) {
        // Any direction other than Out counts as incoming here.
        boolean out = message.getDirect() == MsgDirectionEnum.Out;
        switch (message.getMsgType()) {
            case text:
                return out ? new SendTextMessage(message) : new ReceiveTextMessage(message);
            case image:
                return out ? new SendImageMessage(message) : new ReceiveImageMessage(message);
            case audio:
                return out ? new SendAudioMessage(message) : new ReceiveAudioMessage(message);
            case video:
                return out ? new SendVideoMessage(message) : new ReceiveVideoMessage(message);
            case file:
                return out ? new SendFileMessage(message) : new ReceiveFileMessage(message);
            case custom:
                return out ? new SendCustomMessage(message) : new ReceiveCustomMessage(message);
            case tip:
                return RevokeMessage.isRevokeTip(message) ? new RevokeMessage(message) : new TipMessage(message);
            case notification:
                return new TipMessage(message);
            default:
                return new NotSupportMessage(message);
        }
    }

    @Override
    public String getUuid() {
        return message.getUuid();
    }

    @Override
    public String getSessionId() {
        return message.getSessionId();
    }

    @Override
    public SessionType getSessionType() {
        // Session types other than P2P and Team fall back to P2P.
        return SessionType.of(message.getSessionType());
    }

    @Override
    public MsgDirection getDirect() {
        return message.getDirect() == MsgDirectionEnum.Out ? MsgDirection.OUT : MsgDirection.IN;
    }

    @Override
    public Long getTime() {
        return message.getTime();
    }

    @Override
    public MsgType getMsgType() {
        return MsgType.of(message.getMsgType());
    }

    @Override
    public String getContent() {
        return message.getContent();
    }

    @Override
    public String getFromAvatar() {
        // Looked up again on each call; null when the sender account is null or empty or when
        // neither source knows it.
        IMUserInfo info = TzIMApi.userInfoOf(message.getFromAccount());
        return info == null ? null : info.getAvatar();
    }

    @Override
    public MsgStatus getStatus() {
        // Throws IllegalArgumentException for an SDK status with no MsgStatus counterpart.
        return MsgStatus.of(message.getStatus());
    }

    @Override
    public boolean isRemoteRead() {
        return message.isRemoteRead();
    }

    @Override
    public IMMessage convertIMMessage() {
        return message;
    }
}
