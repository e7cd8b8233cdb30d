/*
 * Implements IMQueryApi over the NIM SDK. Most suspend queries start one SDK request and suspend
 * until a callback object resumes the continuation; others call a synchronous SDK method directly.
 * The msg and observe properties look the service up from NIMClient on every access. Each register
 * method adds an observer with the register flag set to true, forwarding every event to the given
 * lambda. Nothing here unregisters them, and each call wraps a new Observer, so a second
 * registration adds a second listener.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.SystemMessageObserver
import com.netease.nimlib.sdk.msg.model.AttachmentProgress
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MessageReceipt
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import com.netease.nimlib.sdk.msg.model.SystemMessage
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.UserServiceObserve
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.selmetia.imlib.model.other.IMUserInfo
import com.selmetia.imlib.model.session.SessionType
import kotlin.coroutines.suspendCoroutine

/**
 * The IM library's queries and observers over the SDK. The observers stay registered for the
 * process (the @IMSubscribe registry is their one user).
 */
object NimQuery : IMQueryApi {
    private val msg: MsgService get() = NIMClient.getService(MsgService::class.java)
    private val observe: MsgServiceObserve get() = NIMClient.getService(MsgServiceObserve::class.java)

    /**
     * suspendCoroutine cannot be cancelled while waiting, so the caller stays suspended until
     * GetUserInfoCallback resumes it.
     */
    override suspend fun getUserInfo(account: String): IMUserInfo? = suspendCoroutine {
        NIMClient.getService(UserService::class.java).fetchUserInfo(listOf(account)).setCallback(GetUserInfoCallback(it))
    }

    /**
     * Same single-account request as getUserInfo; only the callback differs, resuming with the
     * SDK's own NimUserInfo.
     */
    override suspend fun getRemoteUserInfo(account: String): NimUserInfo? = suspendCoroutine {
        NIMClient.getService(UserService::class.java).fetchUserInfo(listOf(account)).setCallback(GetRemoteUserInfoCallback(it))
    }

    override suspend fun getRecentContact(): List<RecentContact> = suspendCoroutine {
        msg.queryRecentContacts().setCallback(GetRecentContactCallback(it))
    }

    /**
     * Runs synchronously on the calling thread despite being suspend. A missing conversation
     * throws NoSuchElementException carrying the sessionId, so callers must catch it.
     */
    override suspend fun getOneRecentContact(sessionId: String, sessionType: SessionType): RecentContact =
        msg.queryRecentContact(sessionId, sessionType.nim) ?: throw NoSuchElementException(sessionId)

    /**
     * Asks for up to limit messages around the given anchor message; GetMessagesCallback decides
     * what the continuation receives.
     */
    override suspend fun getMessages(message: IMMessage, limit: Int): List<IMMessage> = suspendCoroutine {
        msg.pullMessageHistory(message, limit, true).setCallback(GetMessagesCallback(it))
    }

    /** The messages before the anchor's time (all, for an anchor of time 0), newest first. */
    override suspend fun getLocalMessages(message: IMMessage, limit: Int): List<IMMessage> = suspendCoroutine {
        // QUERY_OLD walks backward in time from the anchor, and the false order flag yields the
        // order described above.
        msg.queryMessageListEx(message, QueryDirectionEnum.QUERY_OLD, limit, false).setCallback(GetLocalMessagesCallback(it))
    }

    /**
     * The blocking SDK variant: no suspension happens, and the lookup runs on the caller's thread.
     */
    override suspend fun getStickTopInfos(): List<StickTopSessionInfo> = msg.queryStickTopSessionBlock()

    /**
     * Read from the SDK on each call, with no caching here.
     */
    override fun getTotalUnreadCount(): Int = msg.totalUnreadCount

    override fun registerUserInfoUpdate(emit: (List<NimUserInfo>) -> Unit) {
        NIMClient.getService(UserServiceObserve::class.java).observeUserInfoUpdate(Observer { emit(it) }, true)
    }

    override fun registerRecentContactUpdate(emit: (List<RecentContact>) -> Unit) {
        // Delivers each batch of changed conversations, as the SDK's RecentContact, to the lambda.
        observe.observeRecentContact(Observer { emit(it) }, true)
    }

    override fun registerMessageUpdate(emit: (List<IMMessage>) -> Unit) {
        observe.observeReceiveMessage(Observer { emit(it) }, true)
    }

    override fun registerMsgStatus(emit: (IMMessage) -> Unit) {
        // Fires once per message whose status changes, for example while sending.
        observe.observeMsgStatus(Observer { emit(it) }, true)
    }

    override fun registAttachmentProgress(emit: (AttachmentProgress) -> Unit) {
        // Fires repeatedly during an attachment transfer with its progress.
        observe.observeAttachmentProgress(Observer { emit(it) }, true)
    }

    override fun registLoginStatus(call: (StatusCode) -> Unit) {
        // Forwards each change of the connection's online status as a StatusCode.
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(Observer { call(it) }, true)
    }

    override fun registMessageReceipt(emit: (List<MessageReceipt>) -> Unit) {
        observe.observeMessageReceipt(Observer { emit(it) }, true)
    }

    override fun registRevokeMessage(emit: (RevokeMsgNotification) -> Unit) {
        observe.observeRevokeMessage(Observer { emit(it) }, true)
    }

    override fun registRecentContactDeleted(emit: (RecentContact) -> Unit) {
        // Fires once per deleted conversation.
        observe.observeRecentContactDeleted(Observer { emit(it) }, true)
    }

    override fun registSystemMessage(emit: (SystemMessage) -> Unit) {
        // System messages come from a separate observer service, not from MsgServiceObserve.
        NIMClient.getService(SystemMessageObserver::class.java).observeReceiveSystemMsg(Observer { emit(it) }, true)
    }
}
