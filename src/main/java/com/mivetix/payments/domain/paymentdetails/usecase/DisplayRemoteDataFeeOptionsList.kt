/*
 * Adapts the fee-options fetch into a suspend function of a CoroutineScope, bound to one payment
 * type given at construction.
 */
package com.mivetix.payments.domain.paymentdetails.usecase

import com.mivetix.payments.domain.paymentdetails.model.FeesOption
import com.mivetix.payments.domain.paymentdetails.model.PaymentTypeEntity
import kotlinx.coroutines.CoroutineScope

internal class DisplayRemoteDataFeeOptionsList(
    private val useCase: PaymentDetailsUseCase,
    private val paymentType: PaymentTypeEntity
) : suspend (CoroutineScope) -> Map<String, List<FeesOption>>? {

    /**
     * Returns the use case's nullable map unchanged, and ignores the scope.
     */
    override suspend fun invoke(scope: CoroutineScope): Map<String, List<FeesOption>>? =
        useCase.getFeeOptionsList(paymentType)

}
