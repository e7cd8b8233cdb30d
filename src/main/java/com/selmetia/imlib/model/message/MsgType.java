/*
 * Mirrors SDK message types by upper-cased name; of() returns UNDEF for any SDK type absent here
 * instead of throwing.
 */
package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.Locale;

public enum MsgType {
    UNDEF, TEXT, IMAGE, AUDIO, VIDEO, LOCATION, FILE, NOTIFICATION, TIP, CUSTOM;

    public static MsgType of(MsgTypeEnum type) {
        try {
            return valueOf(type.name().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return UNDEF;
        }
    }
}
