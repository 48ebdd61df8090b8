package com.mivetix.payments.presentation.ui.screen.ebill.portal.view

// No-op callback used by the with-invoices preview.
private object EBillWithInvoicesScreenPreviewOnCloseListener : () -> Unit {
    /**
     * As an object, this is one shared instance, visible only in this file.
     */
    override fun invoke() {
    }
}
