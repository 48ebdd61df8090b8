/*
 * Wraps a close callback as a reusable, no-argument function object.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.portal.view

class CloseClickAction(
    private val onCloseListener: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onCloseListener.invoke()
    }
}
