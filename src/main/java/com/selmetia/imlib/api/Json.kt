/*
 * Gson-based toJson as both a function and an extension; @JvmName keeps their identical JVM
 * signatures apart.
 */
package com.selmetia.imlib.api

import com.google.gson.Gson

fun toJson(any: Any?): String = Gson().toJson(any)

@JvmName("toJsonOf")
fun Any?.toJson(): String = toJson(this)
