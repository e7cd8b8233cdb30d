package com.tz.permission.api

import android.content.Context
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/** Runtime permissions for the chat (microphone for voice messages and calls, camera for video calls). */
interface TzPermissionsApi {
    val ctx: Context?

    /** Runs granted once every permission is held (asking for those that are not). */
    fun withPermissions(vararg permissions: String, granted: () -> Unit) {
        val context = ctx ?: return
        XXPermissions.with(context).permission(*permissions).request(object : OnPermissionCallback {
            override fun onGranted(list: MutableList<String>, all: Boolean) {
                if (all) granted()
            }
        })
    }
}
