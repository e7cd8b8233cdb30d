// Stand-in for the NetEase IM SDK (not served by any registry): in-process, see NimCore.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment extends java.io.Serializable {
    String toJson(boolean send);
}
