/*
 * Supplies default toast methods for any implementing type, each forwarding through ToastImpl so
 * that all share the single-toast replacement in ToastHolder. ToasterDefaults repeats them as
 * deprecated functions that take the toaster explicitly.
 */
package app.toast

import app.core.api.ToastBase

/**
 * 提供吐司显示的接口能力
 */
interface Toaster : ToastBase {

    /**
     * 显示Toast,请注意，该方法应在主线程执行
     * @param msg 要显示的消息
     */
    override fun show(msg: String) {
        ToastImpl.displayToast(this, msg)
    }

    /**
     * 将显示Toast的方式切换到主线程显示,请注意，该方法可以在任意线程执行
     * @param msg 要显示的消息
     * @see show
     */
    override fun showAsync(msg: String) {
        // Runs show on the main dispatcher, so an override of show in the implementer is what ends
        // up called.
        ToastImpl.displayToastAsync(this, msg)
    }

    /**
     * 直接使用ctx(而非applicationContext)显示Toast
     * @param msg 要显示的消息
     * @see show
     */
    override fun showNow(msg: String) {
        ToastImpl.displayToastNow(this, msg)
    }

    object ToasterDefaults {
        @Deprecated("")
        fun show(toaster: Toaster, msg: String) {
            ToastImpl.displayToast(toaster, msg)
        }

        @Deprecated("")
        fun showAsync(toaster: Toaster, msg: String) {
            ToastImpl.displayToastAsync(toaster, msg)
        }

        @Deprecated("")
        fun showNow(toaster: Toaster, msg: String) {
            ToastImpl.displayToastNow(toaster, msg)
        }
    }
}
