/*
 * Closed set of payment failures for exhaustive when matching; classes carry data such as an HTTP
 * code, error body, cause or suggested date, while objects are fixed cases.
 */
package com.mivetix.payments.data.datasource.model

sealed class PaymentExceptions : Throwable() {
  class ReportableError(val httpCode: Int) : PaymentExceptions()
  class UnknownBackendError(val dto: ErrorMessageDto) : PaymentExceptions()

  class GenericError(val t: Throwable?) : PaymentExceptions()

  class BadExecutionDate(val suggestedDate: String) : PaymentExceptions()

  object CreditClientIsSame : PaymentExceptions()
  object AmountTooSmall : PaymentExceptions()
  object InvalidIban : PaymentExceptions()
  object ReferenceNumberNotValid : PaymentExceptions()
  object NoCurrencyPair : PaymentExceptions()
}
