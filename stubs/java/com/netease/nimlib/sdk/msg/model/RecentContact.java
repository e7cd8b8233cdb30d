// Stand-in for the NetEase IM SDK (not served by any registry): in-process, see NimCore.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** A session as the conversation list shows it: its last message and unread count. */
public class RecentContact {
    private final IMMessage last;
    private final int unreadCount;

    public RecentContact(IMMessage last, int unreadCount) {
        this.last = last;
        this.unreadCount = unreadCount;
    }

    public String getContactId() { return last.getSessionId(); }

    public SessionTypeEnum getSessionType() { return last.getSessionType(); }

    public String getFromAccount() { return last.getFromAccount(); }

    public String getRecentMessageId() { return last.getUuid(); }

    public MsgTypeEnum getMsgType() { return last.getMsgType(); }

    public String getContent() { return last.getContent(); }

    public long getTime() { return last.getTime(); }

    public MsgAttachment getAttachment() { return last.getAttachment(); }

    public int getUnreadCount() { return unreadCount; }
}
