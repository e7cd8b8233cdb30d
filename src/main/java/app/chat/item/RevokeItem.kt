/*
 * Shows the hint line for a revoked (recalled) message. For an incoming one-to-one message whose
 * trimmed hint equals the fixed recall text, it prefixes a word for the other party. Every other
 * message shows its hint exactly as received.
 */
package app.chat.item

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.View.inflate
import androidx.appcompat.widget.AppCompatTextView
import app.chat.view.R
import com.tz.dazzle.Item
import com.selmetia.imlib.model.message.MsgDirection
import com.selmetia.imlib.model.message.RevokeMessage
import com.selmetia.imlib.model.session.SessionType

class RevokeItem : Item<RevokeMessage>() {
    override fun createView(context: Context): View {
        return inflate(context, R.layout.item_revoke_msg, null)
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(convertView: View?, position: Int, data: RevokeMessage) {

        // All three conditions must hold: incoming direction, P2P session and a trimmed hint equal
        // to the fixed text. Group messages and outgoing recalls fall through to the plain hint.
        if (data.direct == MsgDirection.IN && data.sessionType == SessionType.P2P && data.revokeHint.trim() == "撤回了一条消息") {
            val tvTip = convertView?.findViewById<AppCompatTextView>(R.id.item_revoke_msg_tv)
            if (tvTip != null) {
                tvTip.text = "对方" + data.revokeHint.trim()
            }

        } else {
            // Here the hint is shown untrimmed, unlike the branch above.
            val tvTip = convertView?.findViewById<AppCompatTextView>(R.id.item_revoke_msg_tv)
            if (tvTip != null)
                tvTip.text = data.revokeHint
        }


    }
}
