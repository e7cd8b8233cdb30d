package com.selmetia.imlib.reflection

import com.selmetia.imlib.model.other.IMSubscribeEnum

/**
 * Marks a public method of an Activity that InitIMAnnotaion calls with the IM data named by value,
 * from the activity's creation until its destruction, on the main thread.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class IMSubscribe(val value: IMSubscribeEnum)
