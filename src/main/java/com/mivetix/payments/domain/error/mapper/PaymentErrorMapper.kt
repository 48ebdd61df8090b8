package com.mivetix.payments.domain.error.mapper

import com.mivetix.payments.domain.error.PaymentError
import com.mivetix.payments.domain.error.ui.PaymentErrorUi

/**
 * Input errors without a message of their own are shown as GenericError.
 */
fun PaymentError.toUi(): PaymentErrorUi = when (this) {
    PaymentError.NoAccounts -> PaymentErrorUi.NoAccounts
    PaymentError.ReferenceNumberNotValid -> PaymentErrorUi.ReferenceNumberNotValid
    PaymentError.EBillUrlUnavailable -> PaymentErrorUi.EBillPortalCannotBeOpened
    else -> PaymentErrorUi.GenericError
}
