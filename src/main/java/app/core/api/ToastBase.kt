package app.core.api

import android.content.Context

/** Toasts of the base libraries (app.toast.Toaster shows them). */
interface ToastBase {
    val ctx: Context?

    fun show(msg: String)

    fun showAsync(msg: String)

    fun showNow(msg: String)
}
