/*
 * Lists each payment validation error as a singleton object, so callers compare errors by identity
 * and the UI mapper can match them in a when.
 */
package com.mivetix.payments.domain.error

/**
 * Validation errors of the payment inputs and data.
 */
sealed class PaymentError {
    object AmountMissing : PaymentError()
    object AmountInvalidInput : PaymentError()
    object AmountTooSmall : PaymentError()
    object AmountTooBig : PaymentError()
    object EmptyField : PaymentError()
    object InvalidEncode : PaymentError()
    object NoAccounts : PaymentError()
    object ReferenceNumberNotValid : PaymentError()
    object EBillUrlUnavailable : PaymentError()
}
