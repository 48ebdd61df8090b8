/*
 * Puts payment failures into one sealed hierarchy. Each class carries one detail: an HTTP code, a
 * backend message, a cause or a suggested date. Each object marks a failure that has no detail.
 */
package com.mivetix.payments.domain.paymentdetails.model.data

/**
 * Payment failures as the domain sees them.
 */
sealed class PaymentDataException : Exception() {
    class ReportableError(val httpCode: Int) : PaymentDataException()
    class UnknownBackendError(val backendMessage: String?) : PaymentDataException()
    class GenericError(val t: Throwable?) : PaymentDataException()
    class BadExecutionDate(val suggestedDate: String) : PaymentDataException()
    object CreditClientIsSame : PaymentDataException()
    object AmountTooSmall : PaymentDataException()
    object InvalidIban : PaymentDataException()
    object ReferenceNumberNotValid : PaymentDataException()
    object NoCurrencyPair : PaymentDataException()
}
