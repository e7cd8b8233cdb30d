/*
 * Holds a popup view and callbacks for it: show and dismiss forward to the view when one is set,
 * and the setters store callbacks that the internal fire, perform and check methods invoke later,
 * returning null while a callback is unset.
 */
package app.popup

import android.view.View
import com.lxj.xpopup.core.BasePopupView
import app.core.api.PopupApi

class PopupController : PopupApi {

    var popupView: BasePopupView? = null

    private var clickAction: ((View) -> (Unit))? = null
    private var openAction: (() -> (Unit))? = null
    private var closeAction: (() -> (Unit))? = null
    private var canCloseCheck: (() -> (Boolean))? = null

    override fun show() {
        popupView?.show()
    }

    override fun dismiss() {
        popupView?.dismiss()
    }

    override fun setCanCloseCheck(call: () -> Boolean) {
        canCloseCheck = call
    }

    override fun setClickAction(call: (View) -> Unit) {
        clickAction = call
    }

    override fun setOpenAction(call: () -> Unit) {
        openAction = call
    }

    override fun setCloseAction(call: () -> Unit) {
        closeAction = call
    }

    internal fun fireClose(): Unit? {
        return closeAction?.invoke()
    }

    internal fun fireOpen(): Unit? {
        return openAction?.invoke()
    }

    internal fun performClick(view: View): Unit? {
        return clickAction?.invoke(view)
    }

    internal fun checkCanClose(): Boolean {
        // With no check set this returns false rather than null.
        return canCloseCheck?.invoke() ?: false
    }

}
