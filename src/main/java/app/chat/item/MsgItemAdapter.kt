package app.chat.item

import android.content.Context
import android.view.View
import androidx.cardview.widget.CardView
import app.chat.view.R
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.message.MsgStatus
import com.tz.imkit.view.MsgStatusView

/**
 * The shell of a sent message's row: the bubble on the right with the own avatar and the send
 * state beside it; a failed message is sent again when its state is tapped.
 */
abstract class MsgItemAdapter<T : ITzMessage>(val controll: IMControllerApi) : BaseMsgItem<T>() {
    override fun createView(context: Context): View {
        val inflate = View.inflate(context, R.layout.item_base_msg_out, null)
        inflate.findViewById<CardView>(R.id.item_base_msg_content).addView(createContentView(context))
        return inflate
    }

    override fun bindView(view: View?, position: Int, data: T) {
        super.bindView(view, position, data)
        view?.findViewById<MsgStatusView>(R.id.item_base_msg_status)?.setOnClickListener {
            if (data.status == MsgStatus.FAIL) controll.resend(data)
        }
    }
}
