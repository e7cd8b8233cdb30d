/*
 * Shows a placeholder row for a message kind the chat cannot render. It reuses the revoke-notice
 * layout and puts a fixed "unsupported message type" text in it, whatever the message holds.
 */
package com.tz.imkit.item

import android.content.Context
import android.view.View
import android.widget.TextView
import com.selmetia.imlib.model.message.NotSupportMessage
import com.tz.dazzle.Item
import com.tz.imkit.R

/** A message of a kind the chat cannot show. */
class NotSupportMessageItem : Item<NotSupportMessage>() {
    override fun createView(context: Context): View = View.inflate(context, R.layout.item_revoke_msg, null)

    override fun bindView(view: View?, position: Int, data: NotSupportMessage) {
        view?.findViewById<TextView>(R.id.item_revoke_msg_tv)?.text = "[暂不支持的消息类型]"
    }
}
