/*
 * Shows a time divider row. The layout spans the full width and wraps its height, and binding
 * copies the data's time text into the message_item_time view, doing nothing when the view or the
 * text view is absent.
 */
package app.chat.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.view.R
import com.tz.dazzle.Item
import com.selmetia.imlib.model.message.TimeTintData

class TimeTintItem : Item<TimeTintData>() {
    override fun createView(context: Context): View {
        val inflate =
            View.inflate(context, R.layout.item_load_time_msg, null)
        inflate.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return  inflate
    }

    override fun bindView(view: View?, position: Int, data: TimeTintData) {
         val tv_time = view?.findViewById<TextView>(R.id.message_item_time)
         tv_time?.text = data.time
    }
}
