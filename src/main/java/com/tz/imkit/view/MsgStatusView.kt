/*
 * Shows a sent message's delivery state as text. Failures are drawn in red and every other state
 * in grey.
 */
package com.tz.imkit.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.message.MsgStatus

/** A sent message's state beside its bubble: 发送中, 发送失败 (tap to resend), 未读, 已读. */
class MsgStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setStatus(message: ITzMessage) {
        val status = message.status
        // SENDING and FAIL are checked first, so a remote-read flag never hides either. A READ
        // status or isRemoteRead shows "read". Every other state shows "unread".
        text = when {
            status == MsgStatus.SENDING -> "发送中"
            status == MsgStatus.FAIL -> "发送失败"
            status == MsgStatus.READ || message.isRemoteRead -> "已读"
            else -> "未读"
        }
        setTextColor(if (status == MsgStatus.FAIL) Color.parseColor("#E5412A") else Color.parseColor("#8A8F99"))
    }
}
