/*
 * Declares the query contract of the IM layer, built on NIM SDK types. Suspend functions fetch
 * user info, recent contacts, pinned sessions and message history, where the history is anchored
 * on a given message and capped by a limit; each returns once its request completes.
 * getTotalUnreadCount answers synchronously. The register functions take caller-supplied lambdas
 * that receive pushed updates: incoming messages, send status, upload progress, login status,
 * receipts, revokes, deleted contacts and system messages.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.msg.model.AttachmentProgress
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MessageReceipt
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import com.netease.nimlib.sdk.msg.model.SystemMessage
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.selmetia.imlib.model.other.IMUserInfo
import com.selmetia.imlib.model.session.SessionType

/**
 * 查询下
 */
interface IMQueryApi {

    /**
     * 获取网易云使用的用户信息
     */
    suspend fun getUserInfo(account: String): IMUserInfo?

    /**
     * 获取网易云远程用户信息
     */
    suspend fun getRemoteUserInfo(account: String): NimUserInfo?

    /**
     * 获取最新的聊天列表
     */
    suspend fun getRecentContact(): List<RecentContact>

    /**
     * The return type is non-null, so an implementation must either supply a RecentContact for the
     * given session id and type or throw, and callers never get null for a missing session.
     */
    suspend fun getOneRecentContact(sessionId: String, sessionType: SessionType): RecentContact

    /**
     * 获取漫游消息
     */
    suspend fun getMessages(message: IMMessage, limit: Int): List<IMMessage>

    /**
     * 获取本地消息
     */
    suspend fun getLocalMessages(message: IMMessage, limit: Int): List<IMMessage>

    /**
     * 获取置顶接口
     */
    suspend fun getStickTopInfos(): List<StickTopSessionInfo>


    /**
     * 获取总未读数
     */
    fun getTotalUnreadCount(): Int

    /**
     * 用户信息更新
     */
    fun registerUserInfoUpdate(emit: (List<NimUserInfo>) -> Unit)

    /**
     * 最近联系人更新
     */
    fun registerRecentContactUpdate(emit: (List<RecentContact>) -> Unit)

    /**
     * 接收到的消息
     */
    fun registerMessageUpdate(emit: (List<IMMessage>) -> Unit)

    /**
     * 发送的消息状态变更
     */
    fun registerMsgStatus(emit: (IMMessage) -> Unit)

    /**
     * 附件上传进度
     */
    fun registAttachmentProgress(emit: (AttachmentProgress) -> Unit)

    /**
     * 登陆状态变更回调
     */
    fun registLoginStatus(call: (StatusCode) -> Unit)

    /**
     *  注册消息送达已读回调
     */
    fun registMessageReceipt(emit: (List<MessageReceipt>) -> Unit)

    /**
     * 注册撤回消息回调
     */
    fun registRevokeMessage(emit: (RevokeMsgNotification) -> Unit)

    /**
     * 注册最近聊天删除
     */
    fun registRecentContactDeleted(emit: (RecentContact) -> Unit)

    /**
     * 注册 系统消息
     */
    fun registSystemMessage(emit: (SystemMessage) -> Unit)

}
