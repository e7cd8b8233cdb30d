/*
 * Shows a sent audio message through MsgAudioView and positions the long-press popup relative to
 * the item. bindContentView passes the message and its list position to the view so it can show
 * playback or send status. calcPopupPosition supplies the offset that the adapter base uses when
 * it shows that popup.
 */
package app.chat.item

import android.content.Context
import android.view.View
import android.view.View.inflate
import android.view.ViewGroup
import app.chat.view.R
import app.util.DensityUtils
import com.tz.imkit.view.MsgAudioView
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.SendAudioMessage

class SendAudioItem(controll: IMControllerApi) : MsgItemAdapter<SendAudioMessage>(controll) {

    /**
     * x centres a 63dp-wide popup over the item. y lifts it above the item by the item height,
     * 10px and 40dp. For example, at 3x density with a 300x120 item, x is (300-189)/2 = 55 and y
     * is -120-10-120 = -250.
     */
    override fun calcPopupPosition(itemWidth: Int, itemHeight: Int): Pair<Int, Int> {
        val padding = (itemWidth - DensityUtils.dpToPx(63f)) / 2 // 像素值
        val centerY: Int = (-itemHeight) - 10 - DensityUtils.dpToPx(40f)
        return Pair(padding, centerY)
    }

    override fun createContentView(context: Context): View {
        return inflate(context, R.layout.item_chat_room_audio_out_msg, null).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun bindContentView(convertView: View?, position: Int, data: SendAudioMessage) {
        val sendAudio = convertView?.findViewById<MsgAudioView>(R.id.chat_room_audio_iv)
        sendAudio?.setStatus(data, position)

        if (sendAudio != null) {
            // Returning true consumes the long press, so no other click handling fires after the
            // popup.
            sendAudio.setOnLongClickListener {
                sendAudio.setImageLongClick(convertView, data)
                true
            }
        }
    }
}
