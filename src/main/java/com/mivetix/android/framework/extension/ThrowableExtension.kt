package com.mivetix.android.framework.extension

import android.util.Log

private const val TAG = "Mivetix"

/**
 * Writes the throwable with its stack trace to the error log; for failures that are handled and
 * should only leave a trace.
 */
fun Throwable.logException() {
    Log.e(TAG, message.orEmpty(), this)
}

@JvmName("logExceptionOf")
fun logException(throwable: Throwable) = throwable.logException()
