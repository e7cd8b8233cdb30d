/*
 * Holds one compile-time string constant, inlined wherever `token` is read.
 */
package app.media

import androidx.annotation.NonNull

object StreamConstants {
    @field:NonNull
    const val token = "JZVD"
}
