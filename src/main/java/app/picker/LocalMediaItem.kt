package app.picker

import com.luck.picture.lib.entity.LocalMedia

/** One picked file, as PictureSelector reports it. */
class LocalMediaItem(@JvmField val media: LocalMedia)
