// Stand-in for the NetEase IM SDK (not served by any registry): in-process, see NimCore.
package com.netease.nimlib.sdk.msg.attachment;

/** Turns a custom message's JSON into its attachment (registered by the app). */
public interface MsgAttachmentParser extends java.io.Serializable {
    MsgAttachment parse(String attach);
}
