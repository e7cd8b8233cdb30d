package app.media

import android.widget.ImageView
import app.common.ImageLoader

/** Chat rows' image loading (avatars, thumbnails), through the app's ImageLoader. */
interface MediaLoader {
    fun load(view: ImageView, path: String?) {
        ImageLoader.load(view.context, path, view)
    }

    /** An avatar: the default avatar while there is none (or it has not loaded). */
    fun display(view: ImageView, path: String?) {
        ImageLoader.loadWithPlaceholder(view.context, path, view, com.taldador.xiaoka.tutor.R.mipmap.img_default_avatar)
    }
}
