package app.media

import android.widget.ImageView
import app.common.ImageLoader

/** Chat rows' image loading (avatars, thumbnails), through the app's ImageLoader. */
interface MediaLoader {
    fun load(view: ImageView, path: String?) {
        ImageLoader.load(view.context, path, view)
    }

    /** An avatar: the default avatar while there is none. */
    fun display(view: ImageView, path: String?) {
        if (path.isNullOrEmpty()) view.setImageResource(com.taldador.xiaoka.tutor.R.mipmap.img_default_avatar) else load(view, path)
    }
}
