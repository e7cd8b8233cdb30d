/*
 * Adapts the XPopup drawer view to a PopupController. The controller is given this view at
 * construction and binds it in onCreate through performClick. It hears fireOpen and fireClose
 * after the base show and dismiss handling.
 */
package com.tz.popup.impl

import android.annotation.SuppressLint
import android.content.Context
import app.popup.PopupController
import com.lxj.xpopup.core.DrawerPopupView

@SuppressLint("ViewConstructor")
class XDrawerPopup(context: Context,private val layoutId: Int,private val call: PopupController) : DrawerPopupView(context) {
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
