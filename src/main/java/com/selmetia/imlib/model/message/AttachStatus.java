/*
 * Mirrors the SDK's attachment states by name: of() upper-cases the SDK constant's name and throws
 * IllegalArgumentException when no constant here matches.
 */
package com.selmetia.imlib.model.message;

import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

import java.util.Locale;

/** DEF: an incoming attachment not downloaded yet. */
public enum AttachStatus {
    DEF, TRANSFERRING, TRANSFERRED, FAIL, CANCEL;

    public static AttachStatus of(AttachStatusEnum status) {
        return valueOf(status.name().toUpperCase(Locale.ROOT));
    }
}
