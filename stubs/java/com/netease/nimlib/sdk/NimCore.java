// Stand-in for the NetEase IM SDK (not served by any registry): the in-process core behind every service.
// Per logged-in account it keeps each session's messages, unread counts, pinned and deleted sessions;
// observers hear of every change synchronously, on the caller's thread. A peer's side is NimPeer.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NimCore implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
        SystemMessageObserver, UserService, UserServiceObserve {

    private static final NimCore INSTANCE = new NimCore();

    public static NimCore get() {
        return INSTANCE;
    }

    /** The observers of one kind of event. */
    private static final class Channel<T> {
        private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();

        void observe(Observer<T> observer, boolean register) {
            if (register) observers.add(observer);
            else observers.remove(observer);
        }

        void fire(T event) {
            for (Observer<T> observer : observers) observer.onEvent(event);
        }
    }

    /** One account's sessions: messages in time order, unread counts, deleted and pinned sessions. */
    private static final class Store {
        final Map<String, List<IMMessage>> sessions = new LinkedHashMap<>();
        final Map<String, Integer> unread = new HashMap<>();
        final Set<String> deleted = new HashSet<>();
        final Map<String, StickTopSessionInfo> top = new LinkedHashMap<>();
        final Map<String, Long> receipts = new HashMap<>();
    }

    /** Every future is handed out finished: its callback runs at once. */
    private static final class Done<T> implements AbortableFuture<T> {
        private final T result;
        private final int code;
        private final Throwable error;

        private Done(T result, int code, Throwable error) {
            this.result = result;
            this.code = code;
            this.error = error;
        }

        static <T> Done<T> ok(T result) {
            return new Done<>(result, 200, null);
        }

        static <T> Done<T> failed(int code) {
            return new Done<>(null, code, null);
        }

        @Override
        public void setCallback(RequestCallback<? super T> callback) {
            if (callback == null) return;
            if (error != null) callback.onException(error);
            else if (code != 200) callback.onFailed(code);
            else callback.onSuccess(result);
        }

        @Override
        public boolean abort() {
            return false;
        }
    }

    private final Map<String, Store> stores = new HashMap<>();
    private final Map<String, NimUserInfo> users = new HashMap<>();
    private Channel<StatusCode> onlineStatus;
    private Channel<List<IMMessage>> receive;
    private Channel<List<RecentContact>> recentContact;
    private Channel<RecentContact> recentContactDeleted;
    private Channel<IMMessage> msgStatus;
    private Channel<AttachmentProgress> attachmentProgress;
    private Channel<List<MessageReceipt>> messageReceipt;
    private Channel<RevokeMsgNotification> revoke;
    private Channel<SystemMessage> systemMessage;
    private Channel<List<NimUserInfo>> userInfoUpdate;
    StatusCode status = StatusCode.UNLOGIN;
    boolean notificationOn;
    private String account;
    private String chatting = MSG_CHATTING_ACCOUNT_NONE;
    private MsgAttachmentParser parser;
    private File storageDir;

    private NimCore() {
        reset();
    }

    private void reset() {
        stores.clear();
        users.clear();
        onlineStatus = new Channel<>();
        receive = new Channel<>();
        recentContact = new Channel<>();
        recentContactDeleted = new Channel<>();
        msgStatus = new Channel<>();
        attachmentProgress = new Channel<>();
        messageReceipt = new Channel<>();
        revoke = new Channel<>();
        systemMessage = new Channel<>();
        userInfoUpdate = new Channel<>();
        status = StatusCode.UNLOGIN;
        account = null;
        chatting = MSG_CHATTING_ACCOUNT_NONE;
        parser = null;
    }

    /** A new process: empty store, no observers; a stored account and token are logged in. */
    void init(Context context, LoginInfo info, SDKOptions options) {
        reset();
        storageDir = options != null && options.sdkStorageRootPath != null
                ? new File(options.sdkStorageRootPath) : new File(context.getCacheDir(), "nim");
        if (info != null && !empty(info.getAccount()) && !empty(info.getToken())) {
            account = info.getAccount();
            status = StatusCode.LOGINED;
        }
    }

    public String account() {
        return account;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private Store current() {
        return account == null ? null : stores.computeIfAbsent(account, k -> new Store());
    }

    private List<IMMessage> session(Store store, String sessionId) {
        List<IMMessage> list = store == null ? null : store.sessions.get(sessionId);
        return list == null ? new ArrayList<>() : list;
    }

    private void put(Store store, IMMessage message) {
        List<IMMessage> list = store.sessions.computeIfAbsent(message.getSessionId(), k -> new ArrayList<>());
        int i = list.size();
        while (i > 0 && list.get(i - 1).getTime() > message.getTime()) i--;
        list.add(i, message);
        store.deleted.remove(message.getSessionId());
    }

    private RecentContact contact(Store store, String sessionId) {
        List<IMMessage> list = session(store, sessionId);
        if (list.isEmpty() || store.deleted.contains(sessionId)) return null;
        return new RecentContact(list.get(list.size() - 1), store.unread.getOrDefault(sessionId, 0));
    }

    private void contactChanged(Store store, String sessionId) {
        RecentContact contact = contact(store, sessionId);
        if (contact != null) recentContact.fire(Collections.singletonList(contact));
    }

    private void setStatus(StatusCode code) {
        status = code;
        onlineStatus.fire(code);
    }

    // ----- AuthService -----

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (empty(info.getAccount()) || empty(info.getToken())) {
            setStatus(StatusCode.PWD_ERROR);
            return Done.failed(302);
        }
        account = info.getAccount();
        setStatus(StatusCode.LOGINING);
        setStatus(StatusCode.LOGINED);
        // the account's sessions, as a login syncs them
        List<RecentContact> contacts = contacts();
        if (!contacts.isEmpty()) recentContact.fire(contacts);
        return Done.ok(info);
    }

    @Override
    public void logout() {
        account = null;
        chatting = MSG_CHATTING_ACCOUNT_NONE;
        setStatus(StatusCode.UNLOGIN);
    }

    // ----- MsgService -----

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        Store store = current();
        if (store == null) {
            message.setStatus(MsgStatusEnum.fail);
            msgStatus.fire(message);
            return Done.failed(1000);
        }
        if (!session(store, message.getSessionId()).contains(message)) put(store, message);
        message.setStatus(MsgStatusEnum.sending);
        msgStatus.fire(message);
        if (message.getAttachment() instanceof FileAttachment) {
            FileAttachment file = (FileAttachment) message.getAttachment();
            if (file.getUrl() == null) {
                // the in-process server serves the sender's own file
                message.setAttachStatus(AttachStatusEnum.transferring);
                attachmentProgress.fire(new AttachmentProgress(message.getUuid(), file.getSize() / 2, file.getSize()));
                file.setUrl(new File(file.getPath()).toURI().toString());
                attachmentProgress.fire(new AttachmentProgress(message.getUuid(), file.getSize(), file.getSize()));
                message.setAttachStatus(AttachStatusEnum.transferred);
            }
        }
        message.setStatus(MsgStatusEnum.success);
        msgStatus.fire(message);
        contactChanged(store, message.getSessionId());
        return Done.ok(null);
    }

    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        Store store = current();
        if (store == null) return Done.failed(1000);
        for (IMMessage m : session(store, sessionId)) {
            if (m.getDirect() == MsgDirectionEnum.In && m.getTime() <= message.getTime()) m.setStatus(MsgStatusEnum.read);
        }
        store.receipts.put(sessionId, message.getTime());
        return Done.ok(null);
    }

    @Override
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        Store store = current();
        if (store == null || !session(store, message.getSessionId()).removeIf(m -> m.getUuid().equals(message.getUuid()))) {
            return Done.failed(404);
        }
        return Done.ok(null);
    }

    @Override
    public InvocationFuture<Void> cancelUploadAttachment(IMMessage message) {
        if (message.getAttachStatus() != AttachStatusEnum.transferring) return Done.failed(414);
        message.setAttachStatus(AttachStatusEnum.cancel);
        message.setStatus(MsgStatusEnum.fail);
        msgStatus.fire(message);
        return Done.ok(null);
    }

    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        if (!(message.getAttachment() instanceof FileAttachment)) return Done.failed(414);
        FileAttachment file = (FileAttachment) message.getAttachment();
        File target = new File(storageDir, message.getUuid() + "_" + file.getDisplayName());
        message.setAttachStatus(AttachStatusEnum.transferring);
        msgStatus.fire(message);
        attachmentProgress.fire(new AttachmentProgress(message.getUuid(), file.getSize() / 2, file.getSize()));
        try {
            storageDir.mkdirs();
            Files.copy(new File(URI.create(file.getUrl())).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | RuntimeException e) {
            message.setAttachStatus(AttachStatusEnum.fail);
            msgStatus.fire(message);
            return new Done<>(null, 500, e);
        }
        file.setPath(target.getPath());
        attachmentProgress.fire(new AttachmentProgress(message.getUuid(), file.getSize(), file.getSize()));
        message.setAttachStatus(AttachStatusEnum.transferred);
        msgStatus.fire(message);
        return Done.ok(null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return saveMessageToLocalEx(message, notify, message.getTime());
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        Store store = current();
        if (store == null) return Done.failed(1000);
        message.setTime(time);
        message.setStatus(MsgStatusEnum.success);
        put(store, message);
        if (notify) receive.fire(Collections.singletonList(message));
        contactChanged(store, message.getSessionId());
        return Done.ok(null);
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chatting = account == null ? MSG_CHATTING_ACCOUNT_NONE : account;
        Store store = current();
        if (store != null && store.unread.remove(chatting) != null) contactChanged(store, chatting);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return Done.ok(contacts());
    }

    private List<RecentContact> contacts() {
        Store store = current();
        List<RecentContact> contacts = new ArrayList<>();
        if (store != null) {
            for (String sessionId : store.sessions.keySet()) {
                RecentContact contact = contact(store, sessionId);
                if (contact != null) contacts.add(contact);
            }
        }
        contacts.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return contacts;
    }

    @Override
    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        Store store = current();
        return store == null ? null : contact(store, contactId);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        long time = anchor.getTime();
        List<IMMessage> picked = new ArrayList<>();
        for (IMMessage m : session(current(), anchor.getSessionId())) {
            if (direction == QueryDirectionEnum.QUERY_OLD ? time == 0 || m.getTime() < time : m.getTime() > time) picked.add(m);
        }
        int size = picked.size();
        picked = new ArrayList<>(direction == QueryDirectionEnum.QUERY_OLD
                ? picked.subList(Math.max(0, size - limit), size) : picked.subList(0, Math.min(limit, size)));
        if (!asc) Collections.reverse(picked);
        return Done.ok(picked);
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        return queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, limit, false);
    }

    @Override
    public int getTotalUnreadCount() {
        Store store = current();
        int total = 0;
        if (store != null) for (int n : store.unread.values()) total += n;
        return total;
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        Store store = current();
        RecentContact contact = store == null ? null : contact(store, account);
        if (contact == null) return;
        store.deleted.add(account);
        store.unread.remove(account);
        recentContactDeleted.fire(contact);
    }

    @Override
    public InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        Store store = current();
        if (store == null) return Done.failed(1000);
        StickTopSessionInfo info = new StickTopSessionInfo(sessionId, sessionType, ext);
        store.top.put(sessionId, info);
        return Done.ok(info);
    }

    @Override
    public InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        Store store = current();
        return store != null && store.top.remove(sessionId) != null ? Done.ok(null) : Done.failed(404);
    }

    @Override
    public List<StickTopSessionInfo> queryStickTopSessionBlock() {
        Store store = current();
        return store == null ? new ArrayList<>() : new ArrayList<>(store.top.values());
    }

    // ----- observers -----

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        onlineStatus.observe(observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receive.observe(observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recentContact.observe(observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        recentContactDeleted.observe(observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        msgStatus.observe(observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        attachmentProgress.observe(observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        messageReceipt.observe(observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        revoke.observe(observer, register);
    }

    @Override
    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        systemMessage.observe(observer, register);
    }

    @Override
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        userInfoUpdate.observe(observer, register);
    }

    // ----- UserService -----

    @Override
    public NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        for (String a : accounts) if (users.containsKey(a)) found.add(users.get(a));
        return Done.ok(found);
    }

    // ----- the peer's side (NimPeer) -----

    IMMessage receive(String from, MsgTypeEnum type, String content, MsgAttachment attachment) {
        Store store = current();
        if (store == null) throw new IllegalStateException("no IM account is logged in");
        IMMessage message = new IMMessage(from, SessionTypeEnum.P2P, from, MsgDirectionEnum.In, type, content, attachment);
        boolean open = from.equals(chatting);
        message.setStatus(open ? MsgStatusEnum.read : MsgStatusEnum.unread);
        put(store, message);
        if (!open) store.unread.merge(from, 1, Integer::sum);
        receive.fire(Collections.singletonList(message));
        contactChanged(store, from);
        return message;
    }

    MsgAttachment parseCustom(String json) {
        return parser == null ? null : parser.parse(json);
    }

    boolean revokeByPeer(String uuid) {
        Store store = current();
        if (store == null) return false;
        for (List<IMMessage> list : store.sessions.values()) {
            for (IMMessage m : list) {
                if (m.getUuid().equals(uuid) && m.getDirect() == MsgDirectionEnum.In) {
                    list.remove(m);
                    revoke.fire(new RevokeMsgNotification(m));
                    contactChanged(store, m.getSessionId());
                    return true;
                }
            }
        }
        return false;
    }

    void readByPeer(String sessionId) {
        Store store = current();
        if (store == null) return;
        for (IMMessage m : session(store, sessionId)) {
            if (m.getDirect() == MsgDirectionEnum.Out) m.setRemoteRead(true);
        }
        messageReceipt.fire(Collections.singletonList(new MessageReceipt(sessionId, System.currentTimeMillis())));
    }

    void setUser(NimUserInfo info) {
        users.put(info.getAccount(), info);
        userInfoUpdate.fire(Collections.singletonList(info));
    }

    List<IMMessage> messages(String sessionId) {
        return new ArrayList<>(session(current(), sessionId));
    }

    long receipt(String sessionId) {
        Store store = current();
        Long time = store == null ? null : store.receipts.get(sessionId);
        return time == null ? 0 : time;
    }
}
