package app.core.context

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** A view's context seen as a wrapper (AppCompat wraps the activity for some views), or null. */
fun Context.castCtx(): CtxCast? = (this as? ContextWrapper)?.let { CtxCast(it) }

class CtxCast(private val wrapper: ContextWrapper) {
    /** The context the wrapper was made around: the activity itself when it is one. */
    fun getBeforeContext(): Context = if (wrapper is Activity) wrapper else wrapper.baseContext
}
