/*
 * Renders a sent text message inside the shared message frame. It inflates a wrap-content text
 * layout. On bind, it sizes the text view with width-scaled design values, attaches the text
 * long-press menu, renders the content and installs ChatMovementMethod for touches. It also places
 * the popup further left than the base offset.
 */
package app.chat.item

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import app.chat.view.R
import app.chat.view.text.ChatMovementMethod
import app.chat.view.scaleToWidthInt
import app.util.DensityUtils
import app.chat.view.util.text.TextRenderer
import com.tz.baselib.base.BaseApp
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.SendTextMessage

class TextMsgItem(controll: IMControllerApi) : MsgItemAdapter<SendTextMessage>(controll) {
    override fun createContentView(context: Context): View {
        val inflate =
            View.inflate(ctx, R.layout.item_chat_room_text_msg, null)
        inflate.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return inflate
    }

    override fun bindContentView(view: View?, position: Int, data: SendTextMessage) {
        if (view == null) return
        val item_tv = view.findViewById<AppCompatTextView>(R.id.item_chat_room_tv)
        item_tv?.apply {
            // Design units scale with screen width. At 1080 px over a 375 design width, 12 becomes
            // 35 and the text size of 14 becomes 40 px.
            item_tv.setPadding(
                scaleToWidthInt(12),
                scaleToWidthInt(10),
                scaleToWidthInt(12),
                scaleToWidthInt(10)
            )
            item_tv.maxHeight = scaleToWidthInt(246)
            item_tv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                scaleToWidthInt(14).toFloat()
            )
            // Attaching the listener here as well means a long press on the text itself opens the
            // menu, not only a press on the card.
            item_tv.setTextLongClick(data)
            TextRenderer.render(
                BaseApp.getInstance()?.ctx,
                item_tv,
                data.getContent(),
                0
            )
            item_tv.movementMethod = ChatMovementMethod()
        }
    }

    override fun calcPopupPosition(width: Int, height: Int): Pair<Int, Int> {
        // The 62 dp space is doubled here. For example, a 300 px view at 3x density gives dx =
        // (300 - 372) / 2 = -36, which shifts the popup left.
        val dx = (width - (DensityUtils.dpToPx(62f)) * 2) / 2
        val dy = -1 * height - 10 - DensityUtils.dpToPx(40f)
        return Pair(dx, dy)
    }
}
