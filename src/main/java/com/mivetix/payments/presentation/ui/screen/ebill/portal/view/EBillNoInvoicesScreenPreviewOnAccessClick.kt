package com.mivetix.payments.presentation.ui.screen.ebill.portal.view

// No-op callback used by the no-invoices preview.
private object EBillNoInvoicesScreenPreviewOnAccessClick : () -> Unit {
    /**
     * Calling this has no effect and returns Unit, whatever the caller does.
     */
    override fun invoke() {
    }
}
