/*
 * Contract for crypto order sources. Open orders come as a Result-wrapped list of DTOs; a deletion
 * comes as a bare DTO flow for the given order id.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.dataSource

import com.mivetix.android.framework.accountV2.common.data.model.DeleteOrderDto
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.model.CryptocurrenciesOrderDto
import kotlinx.coroutines.flow.Flow

internal interface CryptocurrenciesOrdersDataSource {

    fun getOpenOrders(): Flow<Result<List<CryptocurrenciesOrderDto>>>

    fun deleteOrder(orderId: Long): Flow<DeleteOrderDto>
}
