/*
 * Adapts the currency fetch into a suspend function of a CoroutineScope, with the payment type
 * fixed at construction.
 */
package com.mivetix.payments.domain.paymentdetails.usecase

import com.mivetix.payments.domain.currency.model.CurrencyEntity
import com.mivetix.payments.domain.paymentdetails.model.PaymentTypeEntity
import kotlinx.coroutines.CoroutineScope

internal class DisplayRemoteDataAvailableCurrencies(
    private val useCase: PaymentDetailsUseCase,
    private val paymentType: PaymentTypeEntity
) : suspend (CoroutineScope) -> List<CurrencyEntity> {
    /**
     * The scope is unused, and each call fetches again for the stored type.
     */
    override suspend fun invoke(scope: CoroutineScope) = useCase.getAvailableCurrencies(paymentType)
}
