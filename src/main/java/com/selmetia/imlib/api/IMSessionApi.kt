/*
 * Default methods that delete, pin or unpin a conversation through the SDK's MsgService, passing
 * the session type's nim value. Pinning and unpinning attach one shared callback that publishes
 * RECENT_CONTACT on success. Failures and exceptions are ignored there.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.selmetia.imlib.model.other.IMSubscribeEnum
import com.selmetia.imlib.model.session.RecentContact
import com.selmetia.imlib.reflection.InitIMAnnotaion

/**
 * Conversation-list actions; the subscribed screens get the new RECENT_CONTACT list afterwards.
 */
interface IMSessionApi {
    /**
     * No callback is attached here, so a delete publishes nothing from this method, unlike
     * pinning.
     */
    fun deleteSession(contact: RecentContact) {
        NIMClient.getService(MsgService::class.java).deleteRecentContact2(contact.contactId, contact.sessionType.nim)
    }

    fun addStickTopSession(contact: RecentContact) {
        NIMClient.getService(MsgService::class.java)
            .addStickTopSession(contact.contactId, contact.sessionType.nim, "").setCallback(recentContactsChanged())
    }

    fun removeStickTopSession(contact: RecentContact) {
        NIMClient.getService(MsgService::class.java)
            .removeStickTopSession(contact.contactId, contact.sessionType.nim, "").setCallback(recentContactsChanged())
    }
}

/**
 * Hands out the single stateless RecentContactsChanged object for any result type. The unchecked
 * cast holds at run time because onSuccess never reads its parameter.
 */
private fun <T> recentContactsChanged(): RequestCallback<T> {
    @Suppress("UNCHECKED_CAST")
    return RecentContactsChanged as RequestCallback<T>
}

/**
 * onFailed and onException do nothing, so a failed pin or unpin publishes no RECENT_CONTACT and is
 * not reported.
 */
private object RecentContactsChanged : RequestCallback<Any?> {
    override fun onSuccess(param: Any?) {
        InitIMAnnotaion.publish(IMSubscribeEnum.RECENT_CONTACT)
    }

    override fun onFailed(code: Int) {
    }

    override fun onException(exception: Throwable?) {
    }
}
