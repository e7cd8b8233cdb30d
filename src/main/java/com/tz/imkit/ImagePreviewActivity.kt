/*
 * Shows a full-screen image preview tied to one chat message, and closes it with a toast if that
 * message is revoked. onCreate hides the status bar, creates a ChatRoomViewModel, starts its
 * message observer job, subscribes to the session as P2P, then attaches the observer to the
 * message LiveData. The observer looks for a RevokeMessage whose uuid matches the previewed one.
 * onDestroy undoes the listening set up in onCreate.
 */
package com.tz.imkit

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.previewlibrary.GPreviewActivity
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.message.RevokeMessage
import com.selmetia.imlib.model.other.IMSubscribeEnum
import com.selmetia.imlib.model.session.SessionType
import com.selmetia.imlib.viewmodel.ChatRoomViewModel
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/**
 * 查看大图
 */
open class ImagePreviewActivity: GPreviewActivity(), IMControllerApi {
    override val sessionId: String by lazy {
        //省去不必要的判空，直接当非空类型使用即可
        intent.extras?.getString("sessionId") ?: ""
    }
    /**
     * Identifies the previewed message; the observer compares each revoke's uuid against it.
     */
    val uuid: String by lazy {
        //省去不必要的判空，直接当非空类型使用即可
        intent.extras?.getString("uuid") ?: ""
    }
    private lateinit var viewModel: ChatRoomViewModel
    private lateinit var register: Job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
        //初始化viewModel
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(
          ChatRoomViewModel::class.java)
        //打开消息监听
        register = viewModel.registerMessageObserver()
        //订阅消息
        viewModel.subscribeSession(sessionId, SessionType.P2P, IMSubscribeEnum.MIX_MESSAGE)
        // observeForever is not bound to this activity's lifecycle, so the removeObserver in
        // onDestroy is needed to stop callbacks after the screen closes.
        viewModel.getMessageLiveData().observeForever(observer)
    }

    //消息监听
    var observer: Observer<List<ITzMessage>> = Observer {
        if(it != null){
            for(msg in it){
                //撤回消息
                if(msg is RevokeMessage && uuid == msg.uuid){
                    Toast.makeText(this, "消息已被撤回", Toast.LENGTH_SHORT).show()
                    this.finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.getMessageLiveData().removeObserver(observer)
        // Cancelling the job from registerMessageObserver ends the message listening started in
        // onCreate.
        register.cancel(CancellationException())
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_image_big_look
    }
}
