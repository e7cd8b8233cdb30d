/*
 * Shows a received text message in a wrap-content bubble. On each bind it applies padding, a
 * maximum height and a text size, all scaled with scaleToWidthInt. It then renders the content
 * through TextRenderer and attaches the chat movement method and the long-press handler.
 */
package app.chat.item

import android.content.Context
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.View
import android.view.View.inflate
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.tz.baselib.base.BaseApp
import app.chat.view.R
import app.chat.view.scaleToWidthInt
import app.chat.view.text.ChatMovementMethod
import app.chat.view.util.text.TextRenderer
import com.selmetia.imlib.model.message.ReceiveTextMessage

class ReceiveTextItem : BaseMsgItem<ReceiveTextMessage>() {

    override fun createContentView(context: Context): View {
        return inflate(ctx, R.layout.item_chat_room_text_msg, null).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun bindContentView(convertView: View?, position: Int, data: ReceiveTextMessage) {
        val tvMsg = convertView?.findViewById<AppCompatTextView>(R.id.item_chat_room_tv)
        if (tvMsg != null) {
            // Padding is 12 horizontally and 10 vertically before scaling, so the bubble insets
            // track the width-based scale.
            tvMsg.setPadding(
                tvMsg.scaleToWidthInt(12),
                tvMsg.scaleToWidthInt(10),
                tvMsg.scaleToWidthInt(12),
                tvMsg.scaleToWidthInt(10)
            )
            // Tall messages are limited to a scaled height of 246.
            tvMsg.maxHeight = tvMsg.scaleToWidthInt(246)
            // The size is given in pixels because scaleToWidthInt already returns a scaled pixel
            // value.
            tvMsg.setTextSize(COMPLEX_UNIT_PX, tvMsg.scaleToWidthInt(14).toFloat())
            // The application context from BaseApp is passed to the renderer, together with the
            // message content and 0 as the last argument.
            TextRenderer.render(BaseApp.getInstance()?.ctx, tvMsg, data.content, 0)
            tvMsg.movementMethod = ChatMovementMethod()
            tvMsg.setTextLongClick(data)
        }
    }
}
