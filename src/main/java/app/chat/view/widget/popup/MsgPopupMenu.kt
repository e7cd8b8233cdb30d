/*
 * Builds the long-press menu as one horizontal row of white text buttons in a PopupWindow; the
 * listener comes later through setPopupMenuListener and is read only when a button is tapped.
 */
package app.chat.view.widget.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.selmetia.imlib.model.message.ITzMessage

/**
 * A message's long-press menu. type 0 (text) offers 复制 (onCopy), type 3 (image) 保存 (onSave);
 * a tapped action closes the menu.
 */
class MsgPopupMenu(context: Context, val message: ITzMessage, type: Int) : PopupWindow(context) {
    private var listener: PopupMenuListener? = null

    init {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.parseColor("#E6333333"))
        }
        // Adds one button whose tap closes the popup first and then calls run on the listener, so
        // with no listener set a tap only closes the menu.
        fun action(text: String, run: (PopupMenuListener) -> Unit) {
            row.addView(TextView(context).apply {
                this.text = text
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                // 12dp side padding and 6dp top and bottom, converted with the screen density: at
                // density 3, pad is 36 px.
                val pad = (12 * context.resources.displayMetrics.density).toInt()
                setPadding(pad, pad / 2, pad, pad / 2)
                setOnClickListener {
                    dismiss()
                    listener?.let(run)
                }
            })
        }
        // Any other type adds no button and leaves an empty row.
        when (type) {
            0 -> action("复制") { it.onCopy() }
            3 -> action("保存") { it.onSave() }
        }
        contentView = row
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable and touchable outside, so the back key or a tap outside closes it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setPopupMenuListener(listener: PopupMenuListener) {
        this.listener = listener
    }

    interface PopupMenuListener {
        fun onCopy()

        fun onSave() {
        }

        fun onAction3()
    }
}
