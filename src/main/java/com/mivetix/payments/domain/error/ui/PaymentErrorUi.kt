package com.mivetix.payments.domain.error.ui

/**
 * Errors shown to the user as a message.
 */
sealed class PaymentErrorUi {
    object GenericError : PaymentErrorUi()
    object NoAccounts : PaymentErrorUi()
    object ReferenceNumberNotValid : PaymentErrorUi()
    object EBillPortalCannotBeOpened : PaymentErrorUi()
}
