/*
 * Shows short toasts for Toaster, cancelling the toast held in ToastHolder before showing a new
 * one and storing the new one there, so only the latest message stays visible. The async path
 * posts to the main thread and goes back through the Toaster's show, and the display methods only
 * forward.
 */
package app.toast

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object ToastImpl {

    fun showToast(self: Toaster, msg: String) {
        // Uses applicationContext; if ctx is null, null is passed to makeText.
        val context = self.ctx?.applicationContext
        if (ToastHolder.currentToast != null) {
            val toast = ToastHolder.currentToast
            toast?.cancel()
        }
        val toast: Toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        toast.show()
        // 将创建的Toast实例保存到静态变量中
        ToastHolder.currentToast = toast
    }

    fun showToastAsync(self: Toaster, msg: String) {
        // 创建一个新的协程
        GlobalScope.launch(Dispatchers.Main) {
            self.show(msg)
        }
    }

    fun showToastNow(self: Toaster, msg: String) {
        if (ToastHolder.currentToast != null) {
            val toast = ToastHolder.currentToast
            toast?.cancel()
        }
        val toast: Toast = Toast.makeText(self.ctx, msg, Toast.LENGTH_SHORT)
        toast.show()
        // 将创建的Toast实例保存到静态变量中
        ToastHolder.currentToast = toast
    }


    fun displayToast(self: Toaster, msg: String) {
        showToast(self, msg)
    }

    fun displayToastAsync(self: Toaster, msg: String) {
        showToastAsync(self, msg)
    }

    fun displayToastNow(self: Toaster, msg: String) {
        showToastNow(self, msg)
    }
}
