package com.mivetix.payments.presentation.ui.screen.ebill.portal.view

// No-op callback used by the with-invoices preview.
private object EBillWithInvoicesScreenPreviewOnAccessClick : () -> Unit {
    /**
     * Calling this has no effect and returns Unit, whatever the caller does.
     */
    override fun invoke() {
    }
}
