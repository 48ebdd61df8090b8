/*
 * Order source that answers from bundled JSON files instead of the server. Open orders are read as
 * a wrapper DTO and unwrapped to the list the interface expects, and each deletion returns the
 * content of one fixed file.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.dataSource

import com.mivetix.android.framework.accountV2.common.data.model.DeleteOrderDto
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.model.CryptocurrenciesOrderDto
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.model.CryptocurrenciesOrdersDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObject
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow

internal class CryptocurrenciesOrdersFakeDataSource : CryptocurrenciesOrdersDataSource, FakeDataSource {

    /**
     * The file holds a wrapper object; its cryptoCurrencyOpenOrders list is extracted, and a null
     * list becomes empty, so a file without orders still yields a successful empty list.
     */
    override fun getOpenOrders(): Flow<Result<List<CryptocurrenciesOrderDto>>> =
        loadJsonObjectResult<CryptocurrenciesOrdersDto>(CRYPTOCURRENCIES_ORDERS_FILE)
            .mapResult { it.cryptoCurrencyOpenOrders.orEmpty() }

    /**
     * The suppression covers the deprecated loadJsonObject. orderId is not used, so every id gets
     * the same answer.
     */
    @Suppress("DEPRECATION")
    override fun deleteOrder(orderId: Long): Flow<DeleteOrderDto> = loadJsonObject(DELETE_ORDER_FILE)

    private companion object {
        // Must deserialize into CryptocurrenciesOrdersDto.
        private const val CRYPTOCURRENCIES_ORDERS_FILE = "account/cryptocurrencies_orders.json"
        // Must deserialize into DeleteOrderDto.
        private const val DELETE_ORDER_FILE = "account/delete_order.json"
    }
}
