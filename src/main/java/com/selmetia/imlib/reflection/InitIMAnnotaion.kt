package com.selmetia.imlib.reflection

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.api.NimQuery
import com.selmetia.imlib.api.TzIMApi
import com.selmetia.imlib.model.message.RevokeMessage
import com.selmetia.imlib.model.message.TzMessage
import com.selmetia.imlib.model.other.AttachmentProgress
import com.selmetia.imlib.model.other.IMSubscribeEnum
import com.selmetia.imlib.model.other.LoginStatus
import com.selmetia.imlib.model.session.RecentContact
import com.selmetia.imlib.model.session.SessionType
import com.selmetia.imlib.model.session.TopRecentContact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The @IMSubscribe registry. Each created activity's annotated methods get their data once the
 * activity is up, then again on every change the SDK reports, until the activity is destroyed:
 * RECENT_CONTACT the whole list (pinned first), LOGIN_STATUS the status, MIX_MESSAGE the
 * messages of the activity's own session (it is an IMControllerApi), USER_INFO its peer's name
 * and avatar, ATTACH_PROGRESS each transfer step.
 */
class InitIMAnnotaion(application: Application) : Application.ActivityLifecycleCallbacks {

    private class Subscriber(
        val owner: Any,
        val type: IMSubscribeEnum,
        private val session: Pair<String, SessionType>?,
        val call: (Any) -> Unit
    ) {
        /** The session a MIX_MESSAGE or USER_INFO subscriber follows. */
        fun session(): Pair<String, SessionType>? =
            session ?: (owner as? IMControllerApi)?.let { api -> (api.sessionId as String?)?.let { it to api.sessionType } }
    }

    private val subscribers = CopyOnWriteArrayList<Subscriber>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val main = Handler(Looper.getMainLooper())

    init {
        current = this
        application.registerActivityLifecycleCallbacks(this)
        NimQuery.registLoginStatus { publish(IMSubscribeEnum.LOGIN_STATUS) }
        NimQuery.registerRecentContactUpdate { publish(IMSubscribeEnum.RECENT_CONTACT) }
        NimQuery.registRecentContactDeleted { publish(IMSubscribeEnum.RECENT_CONTACT) }
        NimQuery.registerMessageUpdate { list ->
            list.map { it.sessionId }.distinct().forEach { publish(IMSubscribeEnum.MIX_MESSAGE, it) }
            // an incoming file's attachment is fetched as it arrives (progress and status reach the row)
            list.filter { it.direct == MsgDirectionEnum.In && it.msgType == MsgTypeEnum.file }
                .forEach { NIMClient.getService(MsgService::class.java).downloadAttachment(it, false) }
        }
        NimQuery.registerMsgStatus { publish(IMSubscribeEnum.MIX_MESSAGE, it.sessionId) }
        NimQuery.registMessageReceipt { list -> list.forEach { publish(IMSubscribeEnum.MIX_MESSAGE, it.sessionId) } }
        // a peer's revoke leaves the same tip as one's own (RevokeMessageCallback); saving it notifies MIX_MESSAGE
        NimQuery.registRevokeMessage {
            NIMClient.getService(MsgService::class.java)
                .saveMessageToLocalEx(RevokeMessage(it.message).convertIMMessage(), true, it.message.time)
        }
        NimQuery.registAttachmentProgress { publish(IMSubscribeEnum.ATTACH_PROGRESS, value = AttachmentProgress(it)) }
        NimQuery.registerUserInfoUpdate { publish(IMSubscribeEnum.USER_INFO) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val added = activity.javaClass.methods.mapNotNull { method ->
            method.getAnnotation(IMSubscribe::class.java)?.let { subscribe ->
                Subscriber(activity, subscribe.value, null) { method.invoke(activity, it) }
            }
        }
        if (added.isEmpty()) return
        subscribers += added
        // after the activity's own onCreate has set up what the methods fill in
        main.post { added.filter { it in subscribers }.forEach { deliver(it) } }
    }

    override fun onActivityDestroyed(activity: Activity) {
        subscribers.removeAll { it.owner === activity }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /** Delivers to every subscriber of type; for MIX_MESSAGE only to those following sessionId. */
    private fun publishTo(type: IMSubscribeEnum, sessionId: String?, value: Any?) {
        subscribers.filter { it.type == type }.forEach { deliver(it, sessionId, value) }
    }

    private fun deliver(subscriber: Subscriber, changedSession: String? = null, value: Any? = null) {
        scope.launch {
            val data: Any = when (subscriber.type) {
                IMSubscribeEnum.RECENT_CONTACT -> recentContacts()
                IMSubscribeEnum.LOGIN_STATUS -> LoginStatus.of(NIMClient.getStatus())
                IMSubscribeEnum.MIX_MESSAGE -> {
                    val (sessionId, sessionType) = subscriber.session() ?: return@launch
                    if (changedSession != null && changedSession != sessionId) return@launch
                    messages(sessionId, sessionType)
                }
                IMSubscribeEnum.USER_INFO -> {
                    val sessionId = subscriber.session()?.first ?: return@launch
                    TzIMApi.userInfoOf(sessionId) ?: NimQuery.getUserInfo(sessionId) ?: return@launch
                }
                IMSubscribeEnum.ATTACH_PROGRESS -> value ?: return@launch
            }
            try {
                subscriber.call(data)
            } catch (e: Exception) {
                Log.e("InitIMAnnotaion", "${subscriber.type} -> ${subscriber.owner.javaClass.simpleName}", e)
            }
        }
    }

    private suspend fun recentContacts(): List<RecentContact> {
        val pinned = NimQuery.getStickTopInfos().map { it.sessionId }.toSet()
        return NimQuery.getRecentContact()
            .map { if (it.contactId in pinned) TopRecentContact(it) else RecentContact(it) }
            .sortedByDescending { it is TopRecentContact }
    }

    /** The session's latest messages, newest first, as the chat's row types. */
    private suspend fun messages(sessionId: String, sessionType: SessionType): List<Any> =
        NimQuery.getLocalMessages(MessageBuilder.createEmptyMessage(sessionId, sessionType.nim, 0), MESSAGE_LIMIT)
            .map { TzMessage.from(it) }

    companion object {
        private const val MESSAGE_LIMIT = 100
        private var current: InitIMAnnotaion? = null

        /** Sends the current data of type to its subscribers (after a change the SDK does not report). */
        @JvmStatic
        fun publish(type: IMSubscribeEnum, sessionId: String? = null, value: Any? = null) {
            current?.publishTo(type, sessionId, value)
        }

        /** A subscriber that is not an activity (a view model following one session); until unsubscribe. */
        fun subscribe(owner: Any, sessionId: String, sessionType: SessionType, type: IMSubscribeEnum, call: (Any) -> Unit) {
            val registry = current ?: return
            val subscriber = Subscriber(owner, type, sessionId to sessionType, call)
            registry.subscribers += subscriber
            registry.deliver(subscriber)
        }

        fun unsubscribe(owner: Any) {
            current?.subscribers?.removeAll { it.owner === owner }
        }
    }
}
