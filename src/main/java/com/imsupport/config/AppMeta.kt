package com.imsupport.config

import android.content.Context
import android.content.pm.PackageManager

/** The application's manifest <meta-data> (IM key, push keys, notification entrance). */
object AppMeta {
    @JvmStatic
    fun getApplicationMeta(context: Context, key: String): String? = context.read(key)
}

/** A <meta-data> value of the application as text, or null when it is not declared. */
fun Context.read(key: String): String? =
    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.get(key)?.toString()
