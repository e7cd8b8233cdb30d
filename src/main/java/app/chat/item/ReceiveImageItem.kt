/*
 * Shows a received image message as a thumbnail sized from the image's own width and height, and
 * opens a full-screen preview when tapped. bindContentView fits the view to the image's shape,
 * loads the thumbnail and wires the long-press and click handlers. A tap calls openPreview, which
 * needs the Activity given to the secondary constructor. When the item is built without one,
 * tapping does nothing.
 */
package app.chat.item

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.View.inflate
import androidx.appcompat.widget.AppCompatImageView
import app.chat.picker.MediaPager
import app.chat.view.R
import app.chat.view.setSize
import app.common.Logger
import com.previewlibrary.GPreviewBuilder
import com.tz.imkit.ImagePreviewActivity
import com.taldador.xiaoka.tutor.entity.ThumbViewBean
import com.selmetia.imlib.model.message.ReceiveImageMessage
import com.blankj.utilcode.util.ScreenUtils

class ReceiveImageItem() : BaseMsgItem<ReceiveImageMessage>(), MediaPager {

    /**
     * Null when the no-argument constructor is used, in which case openPreview starts nothing.
     */
    private var activity: Activity? = null

    constructor(activity: Activity) : this() {
        this.activity = activity
    }

    override fun createContentView(context: Context): View {
        return inflate(context, R.layout.item_chat_room_image_msg, null)
    }

    override fun bindContentView(convertView: View?, position: Int, data: ReceiveImageMessage) {
        val image = convertView?.findViewById<AppCompatImageView>(R.id.item_chat_room_image_msg_iv)
        // Without both dimensions no size can be derived, so the view keeps its previous size and
        // image and gets no new listeners.
        if (image == null || data.width == null || data.height == null) {
            return
        }
        // Square images: the side is capped at 200, so 300x300 becomes 200x200 and 150x150 stays
        // 150x150.
        if (data.width == data.height) {
            val size = data.width!!.coerceAtMost(200)
            image.setSize(size, size)
        } else if (data.width!! > data.height!!) {
            val width = data.width!!.coerceAtMost(200)
            val imageHeight = ((data.height!!.toFloat() / data.width!!.toFloat()) * width).toInt()
            val height =
                if (imageHeight < 100) {
                    100
                } else {
                    imageHeight
                }
            image.setSize(width, height)
        } else {
            val height = data.height!!.coerceAtMost(180)
            val imageWidth = ((data.width!!.toFloat() / data.height!!.toFloat()) * height).toInt()
            val width =
                if (imageWidth < 100) {
                    100
                } else {
                    imageWidth
                }
            image.setSize(width, height)
        }

        // A local thumbnail path is preferred over the remote thumbnail URL.
        load(image, data.thumbPath ?: data.thumbUrl)

        image.setImageLongClick(convertView, data)
        // The preview opens only when both sessionId and uuid are present. The full image path is
        // preferred over its URL.
        image.setOnClickListener {
            data.sessionId?.let { sessionId ->
                data.uuid?.let { uuid ->
                    openPreview(data.path ?: data.url, sessionId, uuid)
                }
            }
        }
    }

    fun openPreview(path: String?, sessionId: String, uuid: String) {
        try {
            val thumbViewBean = ThumbViewBean(path)

            // Start the preview animation from the centre of the screen
            val bounds = Rect()
            // A zero-size rectangle at the screen centre, so the preview animates out from a
            // single point.
            bounds.left = ScreenUtils.getScreenWidth() / 2
            bounds.top = ScreenUtils.getScreenHeight() / 2
            bounds.right = ScreenUtils.getScreenWidth() / 2
            bounds.bottom = ScreenUtils.getScreenHeight() / 2
            thumbViewBean.bounds = bounds
            val imgUrlList: MutableList<ThumbViewBean> = arrayListOf()
            imgUrlList.add(thumbViewBean)

            // sessionId and uuid are handed to ImagePreviewActivity in the extras bundle.
            val bundle = Bundle()
            bundle.putString("sessionId", sessionId)
            bundle.putString("uuid", uuid)
            activity?.let {
                GPreviewBuilder.from(it)
                    .`to`(
                        ImagePreviewActivity::class.java,
                        bundle
                    )
                    .setData(imgUrlList)
                    .setCurrentIndex(0)
                    .setSingleFling(true)
                    .setBack(false)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .setIsScale(true)
                    .start()
            }
        }catch (e:Exception){
            // Any failure while building or starting the preview is caught, and only a fixed
            // tagged message is logged.
            Logger.logErrorTagged("IM", "预览异常")
        }

    }
}
