/*
 * Resumes a suspended caller with the picker's result, turning each item into a LocalMediaItem and
 * each null entry into null. A cancel resumes with an empty list.
 */
package app.picker

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PictureResultCallback(@JvmField val continuation: Continuation<List<LocalMediaItem?>>) :
    OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: MutableList<LocalMedia>) {
        continuation.resume(result.map { it?.let { LocalMediaItem(it) } })
    }

    override fun onCancel() {
        continuation.resume(emptyList())
    }
}
