/*
 * Maps a thrown error onto use case state: some data exceptions set flags or field errors on the
 * payment, one raises an event, others an error.
 */
package com.mivetix.payments.domain.paymentdetails.usecase

import com.mivetix.payments.domain.error.PaymentError
import com.mivetix.payments.domain.error.ui.PaymentErrorUi
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentDataException

/**
 * Error handler
 *
 * @param useCase the PaymentDetailsUseCase
 */
internal class OnConfirmationErrorHandler(private val useCase: PaymentDetailsUseCase) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        when (throwable) {
            is PaymentDataException.NoCurrencyPair -> {
                // The payment is copied and reassigned, so only this flag changes.
                useCase.payment = useCase.payment.copy(isCurrenciesNoExchangeRateError = true)
            }
            is PaymentDataException.CreditClientIsSame -> {
                useCase.payment = useCase.payment.copy(isSameCreditClientError = true)
            }
            is PaymentDataException.ReferenceNumberNotValid -> {
                useCase.setError(PaymentErrorUi.ReferenceNumberNotValid)
            }
            is PaymentDataException.AmountTooSmall -> {
                // If amount is null, the safe call keeps it null, and no error is stored.
                useCase.payment = useCase.payment.copy(amount = useCase.payment.amount?.copy(validationError = PaymentError.AmountTooSmall))
            }
            is PaymentDataException.BadExecutionDate -> {
                // Offers the suggested date, and accepting it calls onExecutionDateChange on this
                // same use case.
                useCase.setEvent(
                    PaymentDetailsUseCase.PaymentDetailsEvent.ValueDateSuggestion(
                        throwable.suggestedDate,
                        OnConfirmationExecutionDateChange(useCase)
                    )
                )
            }
            else -> {
                // Unlisted PaymentDataException subtypes also end here.
                useCase.setError(PaymentErrorUi.GenericError)
            }
        }
    }
}
