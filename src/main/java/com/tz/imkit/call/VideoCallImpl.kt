package com.tz.imkit.call

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.taldador.commonlib.event.HeartbeatEvent
import com.tz.imkit.VideoChatViewActivity
import org.greenrobot.eventbus.EventBus

/** Opens the call screen (also for an invitation taken from the incoming-call window) and ends a running call. */
object VideoCallImpl {

    /**
     * isJoinRoom: this side enters the room at once (the caller, or a callee who already
     * answered); otherwise the screen shows the invitation until it is answered.
     */
    @JvmStatic
    fun startVideoCall(
        context: Context, sessionId: String?, roomNo: String?, liveRoomToken: String?, callMode: Int,
        name: String?, avatar: String?, isJoinRoom: Boolean
    ) {
        val intent = Intent(context, VideoChatViewActivity::class.java)
            .putExtra("callmode", callMode)
            .putExtra("name", name)
            .putExtra("avatar", avatar)
            .putExtra("roomNo", roomNo)
            .putExtra("liveRoomToken", liveRoomToken)
            .putExtra("sessionId", sessionId)
            .putExtra("isJoinRoom", isJoinRoom)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Ends the running call, if any (the call screen finishes as on the peer's hang-up). */
    @JvmStatic
    fun release() {
        EventBus.getDefault().post(HeartbeatEvent(false, true))
    }
}
