// Stand-in for the NetEase IM SDK (not served by any registry): in-process, see NimCore.
package com.netease.nimlib.sdk.msg.constant;

/** def: an incoming attachment not downloaded yet. */
public enum AttachStatusEnum {
    def, transferring, transferred, fail, cancel
}
