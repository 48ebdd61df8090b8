/*
 * Data-layer repository for crypto orders. It maps the open-order DTOs to entities inside their
 * Result and maps the deletion answer to a DeleteOrderEntity.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data

import com.mivetix.android.framework.accountV2.common.domain.model.DeleteOrderEntity
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.dataSource.CryptocurrenciesOrdersDataSource
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.domain.CryptocurrenciesOrdersRepositoryInterface
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.domain.model.CryptocurrenciesOrderEntity
import com.mivetix.android.framework.common.extensions.mapListResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class CryptocurrenciesOrdersRepository(
    private val dataSource: CryptocurrenciesOrdersDataSource
) : CryptocurrenciesOrdersRepositoryInterface {

    /**
     * mapListResult converts each DTO of the list held in a Result with toEntity.
     */
    override fun getOpenOrders(): Flow<Result<List<CryptocurrenciesOrderEntity>>> =
        dataSource.getOpenOrders().mapListResult { it.toEntity() }

    /**
     * This flow is not wrapped in Result, so it is mapped with the plain Flow map rather than a
     * Result-aware helper.
     */
    override fun deleteOrder(orderId: Long): Flow<DeleteOrderEntity> =
        dataSource.deleteOrder(orderId).map { it.toEntity() }
}
