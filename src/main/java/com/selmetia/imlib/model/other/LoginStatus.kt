/*
 * of() maps an SDK status by exact name; any SDK status not listed here throws
 * IllegalArgumentException.
 */
package com.selmetia.imlib.model.other

import com.netease.nimlib.sdk.StatusCode

enum class LoginStatus {
    UNLOGIN, LOGINING, LOGINED, PWD_ERROR;

    companion object {
        @JvmStatic
        fun of(code: StatusCode): LoginStatus = valueOf(code.name)
    }
}
