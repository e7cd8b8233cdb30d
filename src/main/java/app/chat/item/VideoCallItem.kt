/*
 * Shows an outgoing voice or video call record as a text bubble with the caller's avatar and a
 * call-type icon. bindView reads everything from extendBean. The call type picks the icon and the
 * action code picks the status text, with duration formatting for completed calls. If extendBean
 * is null, only the avatar load is attempted and the text view is left untouched.
 */
package app.chat.item

import android.content.Context
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.media.MediaLoader
import app.chat.view.R
import app.chat.view.scaleToWidthInt
import app.chat.view.util.CallFormatter
import com.tz.dazzle.Item
import com.tz.imkit.entity.coustommsg.VideoCallCustomOutInfo
import com.selmetia.imlib.model.message.ReceiveCustomMessage

class VideoCallItem : Item<VideoCallCustomOutInfo>(), MediaLoader {

    var  message: ReceiveCustomMessage?=null

    override fun createView(context: Context): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.item_chat_room_custom_call_text_out_msg, null).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
    }

    override fun bindView(convertView: View?, position: Int, data: VideoCallCustomOutInfo) {
        // When extendBean is null, load is called with a null URL.
        val imageHead = convertView?.findViewById<AppCompatImageView>(R.id.item_base_msg_head_ic)
        if (imageHead != null) {
            load(imageHead, data.extendBean?.headImg)
        }

        if (data.extendBean != null) {
            val icon: Int
            val showTxt: String
            // callType 1 means voice; any other value shows the video icon.
            if (data.extendBean.callType == 1) {
                icon = R.mipmap.ic_voice_black
            } else {
                icon = R.mipmap.ic_video_black_right
            }
            // 根据 action 显示不同内容
            showTxt = when (data.extendBean.action) {
                // Action codes 3 to 6 map to cancelled, rejected, no answer and a call-duration
                // line, and any other code shows "call ended". For code 6, callTime is multiplied
                // by 1000 before formatting, so 65 becomes 65000. Every label ends with a space.
                3 -> "已取消 "
                4 -> "已拒绝 "
                5 -> "对方无应答 "
                6 -> "通话时长 " + CallFormatter.formatDuration(data.extendBean.callTime * 1000)
                else -> "通话结束 "
            }
            val tvMsg = convertView?.findViewById<AppCompatTextView>(R.id.item_chat_room_tv)
            if (tvMsg != null) {
                // The vertical padding here is 8 before scaling, slightly tighter than the
                // received-text bubble.
                tvMsg.setPadding(
                    tvMsg.scaleToWidthInt(12),
                    tvMsg.scaleToWidthInt(8),
                    tvMsg.scaleToWidthInt(12),
                    tvMsg.scaleToWidthInt(8)
                )
                tvMsg.maxHeight = tvMsg.scaleToWidthInt(246)
                tvMsg.setTextSize(COMPLEX_UNIT_PX, tvMsg.scaleToWidthInt(14).toFloat())
                tvMsg.text = showTxt
            }
            // This is the same view id as above, so the call icon is drawn at the right end of the
            // status text.
            val tv = convertView?.findViewById<AppCompatTextView>(R.id.item_chat_room_tv)
            if (tv != null) {
                val shareDrawable = ctx?.resources?.getDrawable(icon)
                shareDrawable?.setBounds(
                    0,
                    0,
                    shareDrawable.minimumWidth,
                    shareDrawable.minimumHeight
                )
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, shareDrawable, null)
            }
        }
    }


}
