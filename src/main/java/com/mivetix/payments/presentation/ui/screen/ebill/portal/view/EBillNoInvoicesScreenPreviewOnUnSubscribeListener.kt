package com.mivetix.payments.presentation.ui.screen.ebill.portal.view

// No-op callback used by the no-invoices preview.
private object EBillNoInvoicesScreenPreviewOnUnSubscribeListener : () -> Unit {
    /**
     * Calls have no side effect, so it can be invoked any number of times.
     */
    override fun invoke() {
    }
}
