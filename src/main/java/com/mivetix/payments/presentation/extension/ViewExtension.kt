/*
 * Registers a global layout listener that removes itself before running block, so block runs once,
 * on the first layout pass after the call.
 */
package com.mivetix.payments.presentation.extension

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs block after the next layout pass only.
 */
internal fun View.addOneTimeOnGlobalLayoutListener(block: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            block()
        }
    })
}
