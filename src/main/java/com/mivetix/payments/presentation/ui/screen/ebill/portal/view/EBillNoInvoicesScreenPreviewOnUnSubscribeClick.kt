package com.mivetix.payments.presentation.ui.screen.ebill.portal.view

// No-op callback used by the no-invoices preview.
private object EBillNoInvoicesScreenPreviewOnUnSubscribeClick : () -> Unit {
    /**
     * The empty body means invoking it changes no state and never throws.
     */
    override fun invoke() {
    }
}
