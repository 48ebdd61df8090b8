/*
 * Domain facade over the orders repository. Both calls hand on the repository's flows unchanged,
 * keyed by the same order id for deletion.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.domain

import com.mivetix.android.framework.accountV2.common.domain.model.DeleteOrderEntity
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.domain.model.CryptocurrenciesOrderEntity
import kotlinx.coroutines.flow.Flow

class CryptocurrenciesOrdersUseCase(
    private val repository: CryptocurrenciesOrdersRepositoryInterface
) {

    fun getOpenOrders(): Flow<Result<List<CryptocurrenciesOrderEntity>>> = repository.getOpenOrders()

    fun deleteOrder(orderId: Long): Flow<DeleteOrderEntity> = repository.deleteOrder(orderId)
}
