package com.selmetia.imlib.model.session

import com.selmetia.imlib.api.TzIMApi
import com.selmetia.imlib.model.message.MsgType
import com.netease.nimlib.sdk.msg.model.RecentContact as NimRecentContact

/**
 * One row of the conversation list. Avatar and nick start from the user-info handler (or the SDK's
 * profile); the list screen may overwrite them with the backend's.
 */
open class RecentContact(contact: NimRecentContact) {
    val contactId: String = contact.contactId
    val sessionType: SessionType = SessionType.of(contact.sessionType)
    var fromAvatar: String?
    var fromNick: String?
    val unreadCount: Int? = contact.unreadCount
    val time: Long = contact.time
    val msgType: MsgType = MsgType.of(contact.msgType)
    /** The last message's attachment as JSON, or null. */
    val attachment: String? = contact.attachment?.toJson(false)
    val content: String? = contact.content

    init {
        val info = TzIMApi.userInfoOf(contactId)
        fromAvatar = info?.avatar
        fromNick = info?.name
    }
}
