/*
 * Horizontally attached XPopup view that inflates the given layoutId and reports to its
 * PopupController. The controller is assigned this view during construction and gets performClick
 * once onCreate has run. It gets fireOpen and fireClose after show and dismiss.
 */
package com.tz.popup.impl

import android.annotation.SuppressLint
import android.content.Context
import app.popup.PopupController
import com.lxj.xpopup.core.HorizontalAttachPopupView

@SuppressLint("ViewConstructor")
class XHorizontalAttathPopup(context: Context,private val layoutId: Int,private val call: PopupController) : HorizontalAttachPopupView(context) {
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
