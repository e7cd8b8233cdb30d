package app.core.api

import android.view.View

/**
 * A popup that can be shown and closed, with the actions it runs when clicked, opened and closed,
 * and the check that says whether it may close.
 */
interface PopupApi {

    fun show()

    fun dismiss()

    fun setCanCloseCheck(call: () -> Boolean)

    fun setClickAction(call: (View) -> Unit)

    fun setOpenAction(call: () -> Unit)

    fun setCloseAction(call: () -> Unit)
}
