/*
 * Handles touches on chat text so that a quick tap on a URL span goes to the subclass's
 * onUrlClick. Press time is stored on ACTION_DOWN and read on release, so both events must reach
 * the same instance in order. All other actions fall through to LinkMovementMethod.
 */
package app.chat.view

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import app.core.context.castCtx
import app.support.ClickHandler

abstract class ChatLinkMovementMethod : LinkMovementMethod(), ClickHandler {
    @JvmField var downTime: Long = 0
    @JvmField var clickDuration: Long = 0
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
        }
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            // Only touches released within 500 ms count as clicks
            clickDuration = System.currentTimeMillis() - downTime
            if (clickDuration > 500)
                return false

            // Converts the touch point into text layout space by removing padding and adding
            // scroll, then maps it to a line and a character offset. For example, x 50 with 12 px
            // left padding and no scroll becomes 38.
            var x = event.x.toInt();
            var y = event.y.toInt();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val link = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (link.isNotEmpty()) {
                val span = link[0]
                // Only the first span at that offset is checked, and only a release on a URLSpan
                // counts as a click. A cancel, or any other span, returns false without calling
                // the superclass.
                if (event.action == MotionEvent.ACTION_UP) {
                    if (span is URLSpan) {
                        // Prefers the context from castCtx's getBeforeContext and falls back to
                        // the widget's own context when that is null.
                        var ctx = widget.context.castCtx()?.getBeforeContext()
                            ?: widget.context
                        return onUrlClick(ctx, widget, span)
                    }
                }
            }
            return false

        }
        return super.onTouchEvent(widget, buffer, event)
    }

    abstract fun onUrlClick(context: Context, textView: TextView, span: URLSpan): Boolean
}
