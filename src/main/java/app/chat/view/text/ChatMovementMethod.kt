package app.chat.view.text

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.URLSpan
import android.widget.TextView
import app.chat.view.ChatLinkMovementMethod

/** Links in chat bubbles: a tapped URL opens in the browser. */
class ChatMovementMethod : ChatLinkMovementMethod() {
    override fun onUrlClick(context: Context, textView: TextView, span: URLSpan): Boolean = try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(span.url)))
        true
    } catch (e: Exception) {
        false
    }
}
