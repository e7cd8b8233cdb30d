/*
 * Mirrors SDK message states by name; of() throws IllegalArgumentException for an SDK state absent
 * here.
 */
package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.util.Locale;

public enum MsgStatus {
    SENDING, SUCCESS, FAIL, READ, UNREAD, DRAFT;

    public static MsgStatus of(MsgStatusEnum status) {
        return valueOf(status.name().toUpperCase(Locale.ROOT));
    }
}
