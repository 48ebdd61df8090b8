/*
 * Adapts the use case's account fetch into a suspend function of a CoroutineScope, which it never
 * uses.
 */
package com.mivetix.payments.domain.paymentdetails.usecase

import com.mivetix.payments.domain.paymentdetails.model.AccountEntity
import kotlinx.coroutines.CoroutineScope

internal class DisplayRemoteDataAvailableAccounts(private val useCase: PaymentDetailsUseCase) :
    suspend (CoroutineScope) -> List<AccountEntity> {
    override suspend fun invoke(scope: CoroutineScope) = useCase.getAvailableAccounts()
}
