/*
 * Domain contract for crypto orders. It is implemented by CryptocurrenciesOrdersRepository and
 * called through CryptocurrenciesOrdersUseCase.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.domain

import com.mivetix.android.framework.accountV2.common.domain.model.DeleteOrderEntity
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.domain.model.CryptocurrenciesOrderEntity
import kotlinx.coroutines.flow.Flow

interface CryptocurrenciesOrdersRepositoryInterface {

    fun getOpenOrders(): Flow<Result<List<CryptocurrenciesOrderEntity>>>

    /**
     * Gives the bank's message about the deletion, with no Result wrapper.
     */
    fun deleteOrder(orderId: Long): Flow<DeleteOrderEntity>
}
