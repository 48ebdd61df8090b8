package com.mivetix.android.framework.common.extensions

/**
 * An Exception is returned as is; any other Throwable is wrapped so that its cause is kept.
 */
fun Throwable.toException(): Exception = this as? Exception ?: Exception(message, this)
