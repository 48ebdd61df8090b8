package com.mivetix.payments.presentation.ui.screen.ebill.portal.view

// No-op callback used by the no-invoices preview.
private object EBillNoInvoicesScreenPreviewOnCloseListener : () -> Unit {
    /**
     * As an object, this is one shared instance, visible only in this file.
     */
    override fun invoke() {
    }
}
