/*
 * Shows a service-card custom message in the chat list. createView inflates the card's row layout.
 * bindView fills the title and body from the message's extend data. It shows the evaluation link
 * only when a URL is present.
 */
package com.tz.imkit.item

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.tz.dazzle.Item
import com.tz.imkit.R
import com.tz.imkit.entity.coustommsg.ImCustomTextInfo

/** The service card (custom message 710): the service's name, the message for the student, and its evaluation link. */
class CustomMessageItem : Item<ImCustomTextInfo>() {
    override fun createView(context: Context): View = View.inflate(context, R.layout.item_chat_room_custom_msg, null)

    /**
     * A null extend leaves both texts empty. It also hides the link, because a null URL counts as
     * empty.
     */
    override fun bindView(view: View?, position: Int, data: ImCustomTextInfo) {
        val extend = data.extendBean
        view?.findViewById<TextView>(R.id.item_custom_msg_title)?.text = extend?.serviceName
        view?.findViewById<TextView>(R.id.item_custom_msg_content)?.text = extend?.studentMsg
        view?.findViewById<TextView>(R.id.item_custom_msg_link)?.apply {
            visibility = if (extend?.evaluationUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The click listener is set even while the link is hidden. A hidden view gets no taps,
            // so this is harmless.
            setOnClickListener {
                // The exception is swallowed, so a URL that no installed app can open does nothing
                // when tapped.
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(extend?.evaluationUrl)))
                } catch (e: Exception) {
                }
            }
        }
    }
}
