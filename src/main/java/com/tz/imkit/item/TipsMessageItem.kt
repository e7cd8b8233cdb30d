/*
 * Shows a tip or notification line. It reuses the revoke-notice layout and puts the message's
 * content in it as it stands.
 */
package com.tz.imkit.item

import android.content.Context
import android.view.View
import android.widget.TextView
import com.selmetia.imlib.model.message.TipMessage
import com.tz.dazzle.Item
import com.tz.imkit.R

/** A tip or notification in the chat: its text, centred. */
class TipsMessageItem : Item<TipMessage>() {
    override fun createView(context: Context): View = View.inflate(context, R.layout.item_revoke_msg, null)

    override fun bindView(view: View?, position: Int, data: TipMessage) {
        view?.findViewById<TextView>(R.id.item_revoke_msg_tv)?.text = data.content
    }
}
