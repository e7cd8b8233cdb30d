/*
 * Builds the common chat message row. createView inflates a shared frame and places the subclass's
 * content view inside its card. bindView fills that content first, then the avatar, the send
 * status and a long-press menu on the card. Subclasses supply createContentView and
 * bindContentView, and may override calcPopupPosition to move the menu. The long-press handlers
 * open a MsgPopupMenu above the pressed view and route its copy and save callbacks to the
 * clipboard or the image saver.
 */
package app.chat.item

import android.Manifest
import android.content.Context
import android.text.ClipboardManager
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import app.chat.view.R
import app.chat.view.widget.popup.MsgPopupMenu
import app.common.ImageLoader
import app.media.MediaLoader
import app.util.DensityUtils
import app.toast.Toaster
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.tz.dazzle.Item
import com.tz.imkit.view.MsgStatusView
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.message.ImageMessage
import com.selmetia.imlib.model.message.MsgType

abstract class BaseMsgItem<T : ITzMessage> : Item<T>(), MediaLoader, Toaster {
    override fun createView(context: Context): View {
        val inflate = View.inflate(context, R.layout.item_base_msg_in, null)
        inflate.findViewById<CardView>(R.id.item_base_msg_content).apply {
            val content = createContentView(context)
            addView(content)
        }
        return inflate
    }

    abstract fun createContentView(context: Context):View

    override fun bindView(view: View?, position: Int, data: T) {
        bindContentView(view, position, data);
        view?.apply {
            view.findViewById<AppCompatImageView>(R.id.item_base_msg_head_ic)?.let {
                display(it, data.fromAvatar);
            }

            view.findViewById<MsgStatusView>(R.id.item_base_msg_status)?.apply {
                setStatus(data)
            }

            // The card gets the text long-press listener for every message type. That listener
            // returns false for non-text messages, so their long presses are not consumed.
            view.findViewById<CardView>(R.id.item_base_msg_content).apply {
                setTextLongClick(data);
            }
        }
    }

    /**
     * Long-press handler for image messages. It returns false, leaving the event unconsumed,
     * unless the message type is IMAGE; then it hides the keyboard and shows the popup above this
     * view.
     */
    fun View.setImageLongClick(item: View?, data: T) {
        setOnLongClickListener {
            if (data.msgType != MsgType.IMAGE) return@setOnLongClickListener false
            KeyboardUtils.hideSoftInput(this)
            val popup = MsgPopupMenu(context, data, 3);
            val (dx, dy) = calcPopupPosition(this.measuredWidth, this.measuredHeight);
            popup.showAsDropDown(this, dx, dy);
            popup.setPopupMenuListener(object : MsgPopupMenu.PopupMenuListener {
                override fun onCopy() {

                }

                // Saves only when both storage permissions are already granted; otherwise it shows
                // a short toast and requests nothing. The message is cast to ImageMessage, and its
                // thumbnail URL and file name go to the saver.
                override fun onSave() {
                    if (PermissionUtils.isGranted(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        ImageLoader.saveImage(
                            context,
                            (data as ImageMessage?)?.thumbUrl,
                            (data as ImageMessage?)?.fileName
                        )
                    } else {
                        ToastUtils.showShort("储存权限被禁止，请重新授权");
                    }
                }

                override fun onAction3() {
                }
            });
            return@setOnLongClickListener true
        }
    }

    /**
     * Same flow as the image handler but for TEXT messages; copy puts the message content on the
     * clipboard.
     */
    fun View.setTextLongClick(data: T) {
        setOnLongClickListener {
            if (data.msgType != MsgType.TEXT) return@setOnLongClickListener false
            KeyboardUtils.hideSoftInput(this)
            val popup = MsgPopupMenu(context, data, 0);
            val (dx, dy) = calcPopupPosition(this.measuredWidth, this.measuredHeight);
            popup.showAsDropDown(this, dx, dy);
            popup.setPopupMenuListener(object : MsgPopupMenu.PopupMenuListener {
                override fun onCopy() {
                    copyText(context, data.content)
                }

                override fun onAction3() {
                }
            });
            return@setOnLongClickListener true
        }
    }

    /**
     * Offsets for showAsDropDown: dx shifts right by half the width left after 62 dp, and dy lifts
     * the popup top 10 px plus 40 dp above the view's top edge. For example, a 300x100 px view at
     * 3x density gives dx = (300 - 186) / 2 = 57 and dy = -100 - 10 - 120 = -230.
     */
    open fun calcPopupPosition(width: Int, height: Int): Pair<Int, Int> {
        val dx = (width - (DensityUtils.dpToPx(62f))) / 2
        val dy = -1 * height - 10 - DensityUtils.dpToPx(40f)
        return Pair(dx, dy)
    }

    abstract fun bindContentView(view: View?, position: Int, data: T)


    /**
     * Writes the text through the platform clipboard service, then shows the copy-success string
     * through Toaster's showNow.
     */
    fun copyText(context: Context, content: String?) {
        //获取剪贴板管理器：
        val cm: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setText(content)

        showNow(context.getString(R.string.str_copy_success));
    }

    fun release() {

    }
}
