/*
 * Reports any throwable to the use case as a generic error, whatever its type or message.
 */
package com.mivetix.payments.domain.paymentdetails.usecase

import com.mivetix.payments.domain.error.ui.PaymentErrorUi

/**
 * Error handler
 *
 * @param useCase the PaymentDetailsUseCase
 */
internal class GetAvailableCurrenciesErrorHandler(private val useCase: PaymentDetailsUseCase) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = useCase.setError(PaymentErrorUi.GenericError)
}
