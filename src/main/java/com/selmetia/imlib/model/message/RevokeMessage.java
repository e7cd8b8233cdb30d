package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * The tip left where a message was revoked. Built from the revoked message it makes that tip (same
 * session, direction and time); built from a stored tip it reads it back. Its uuid is the revoked
 * message's.
 */
public class RevokeMessage extends TzMessage {
    private static final String REVOKED_UUID = "revokedUuid";

    public RevokeMessage(IMMessage message) {
        super(isRevokeTip(message) ? message : tipFor(message));
    }

    static boolean isRevokeTip(IMMessage message) {
        return message.getLocalExtension() != null && message.getLocalExtension().containsKey(REVOKED_UUID);
    }

    private static IMMessage tipFor(IMMessage revoked) {
        IMMessage tip = MessageBuilder.createTipMessage(revoked.getSessionId(), revoked.getSessionType());
        tip.setDirect(revoked.getDirect());
        tip.setTime(revoked.getTime());
        tip.setContent(revoked.getDirect() == MsgDirectionEnum.In ? "撤回了一条消息" : "你撤回了一条消息");
        Map<String, Object> extension = new HashMap<>();
        extension.put(REVOKED_UUID, revoked.getUuid());
        tip.setLocalExtension(extension);
        return tip;
    }

    @Override
    public String getUuid() {
        return String.valueOf(message.getLocalExtension().get(REVOKED_UUID));
    }

    public String getRevokeHint() {
        return message.getContent();
    }
}
