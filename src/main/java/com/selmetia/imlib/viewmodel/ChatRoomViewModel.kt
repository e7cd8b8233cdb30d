/*
 * Received messages and subscribed session lists land in the same LiveData, so each emission
 * replaces what observers last saw. emit sets the value directly on the main thread and posts it
 * from other threads.
 */
package com.selmetia.imlib.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.message.TzMessage
import com.selmetia.imlib.model.other.IMSubscribeEnum
import com.selmetia.imlib.model.session.SessionType
import com.selmetia.imlib.reflection.InitIMAnnotaion
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

/**
 * Incoming IM messages as one LiveData (newMessages, also under getMessages / getMessageLiveData).
 * registerMessageObserver (or init) starts listening; cancelling its Job stops it, and ends the
 * session subscriptions of subscribeSession too.
 */
class ChatRoomViewModel(application: Application) : AndroidViewModel(application) {
    private val messageData = MutableLiveData<List<ITzMessage>>()

    val newMessages: LiveData<List<ITzMessage>> get() = messageData

    fun getMessages(): LiveData<List<ITzMessage>> = messageData

    fun getMessageLiveData(): LiveData<List<ITzMessage>> = messageData

    /**
     * Only init() sets this, and onCleared cancels it. A Job returned by a direct
     * registerMessageObserver call stays the caller's to cancel.
     */
    private var initJob: Job? = null

    fun init() {
        initJob = registerMessageObserver()
    }

    override fun onCleared() {
        initJob?.cancel()
        super.onCleared()
    }

    /**
     * The UNDISPATCHED start registers the observer before this returns, on the calling thread.
     * The coroutine then suspends until it is cancelled, and the finally block removes the
     * observer and this view model's subscriptions.
     */
    fun registerMessageObserver(): Job = GlobalScope.launch(Dispatchers.Main.immediate, CoroutineStart.UNDISPATCHED) {
        val service = NIMClient.getService(MsgServiceObserve::class.java)
        // Each batch of received messages, from any session, is wrapped by TzMessage.from and
        // emitted as one list.
        val observer = Observer<List<IMMessage>> { list -> emit(list.map { TzMessage.from(it) }) }
        service.observeReceiveMessage(observer, true)
        try {
            awaitCancellation()
        } finally {
            service.observeReceiveMessage(observer, false)
            InitIMAnnotaion.unsubscribe(this@ChatRoomViewModel)
        }
    }

    /** Also emits the whole message list of one session (MIX_MESSAGE) whenever it changes. */
    fun subscribeSession(sessionId: String, sessionType: SessionType, type: IMSubscribeEnum) {
        // Delivers once at once and then on each MIX_MESSAGE publish for this session, and does
        // nothing before InitIMAnnotaion exists. Only MIX_MESSAGE data is a list; other types fail
        // the cast, and deliver catches and logs that.
        InitIMAnnotaion.subscribe(this, sessionId, sessionType, type) { list ->
            emit((list as List<*>).filterIsInstance<ITzMessage>())
        }
    }

    private fun emit(list: List<ITzMessage>) {
        // postValue hands the list to the main thread, and several posts made before it runs keep
        // only the latest list.
        if (Looper.myLooper() == Looper.getMainLooper()) messageData.value = list else messageData.postValue(list)
    }
}
