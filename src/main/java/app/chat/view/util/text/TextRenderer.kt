package app.chat.view.util.text

import android.content.Context
import android.text.SpannableString
import android.text.util.Linkify
import android.widget.TextView

/** A chat bubble's text: web addresses in it become links (opened by the bubble's ChatMovementMethod). */
object TextRenderer {
    @JvmStatic
    fun render(context: Context?, textView: TextView, content: String?, mode: Int) {
        val text = SpannableString(content.orEmpty())
        Linkify.addLinks(text, Linkify.WEB_URLS)
        textView.text = text
    }
}
