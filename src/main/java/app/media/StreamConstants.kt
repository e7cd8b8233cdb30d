package app.media

import app.support.annotation.NonNull2

object StreamConstants {
    /**
     * Callers inline this compile-time constant, so changing it requires recompiling them.
     */
    @field:NonNull2
    const val token = "JZVD"
}
