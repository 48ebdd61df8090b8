/*
 * Wraps the unsubscribe callback so that invoking this object calls it.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.portal.view

class UnSubscribeClickAction(
    private val onUnSubscribeListener: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onUnSubscribeListener.invoke()
    }
}
