/*
 * Full-screen XPopup view driven by a PopupController, which gets the view on construction and
 * performClick after the base onCreate. It then gets fireOpen or fireClose once the base class has
 * shown or dismissed the view. The layout comes from layoutId.
 */
package com.tz.popup.impl

import android.annotation.SuppressLint
import android.content.Context
import app.popup.PopupController
import com.lxj.xpopup.impl.FullScreenPopupView

@SuppressLint("ViewConstructor")
class XFullPopup(context: Context, private val layoutId: Int, private val call: PopupController) : FullScreenPopupView(context) {
    init {
        call.popupView = this
    }
    override fun onCreate() {
        super.onCreate()
        call.performClick(this)
    }
    override fun getImplLayoutId(): Int = layoutId

    override fun onDismiss() {
        super.onDismiss()
        call.fireClose()
    }

    override fun onShow() {
        super.onShow()
        call.fireOpen()
    }
}
