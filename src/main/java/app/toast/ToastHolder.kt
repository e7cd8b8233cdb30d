/*
 * Keeps the last toast shown so the next one can cancel it first.
 */
package app.toast

import android.widget.Toast

internal object ToastHolder {
    var currentToast: Toast? = null
}
