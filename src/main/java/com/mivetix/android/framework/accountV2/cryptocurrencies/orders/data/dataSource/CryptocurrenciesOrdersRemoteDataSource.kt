/*
 * Fetches open cryptocurrency orders and deletes single orders through two remote services, with
 * each call wrapped as a Flow by the shared apiCall helpers. Listing unwraps the response envelope
 * into a plain order list, and deletion tags the request with the cryptocurrencies exchange id.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.dataSource

import com.mivetix.android.framework.accountV2.common.data.api.DeleteOrderServices
import com.mivetix.android.framework.accountV2.common.data.model.DeleteOrderDto
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.api.CryptocurrenciesOrdersServices
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.model.CryptocurrenciesOrderDto
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.model.CryptocurrenciesOrdersDto
import com.mivetix.android.framework.common.Exchanges
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.common.extensions.apiCallResult
import kotlinx.coroutines.flow.Flow

internal class CryptocurrenciesOrdersRemoteDataSource(
    private val cryptocurrenciesOpenOrdersServices: CryptocurrenciesOrdersServices,
    private val cryptocurrenciesDeleteOrderServices: DeleteOrderServices
) : CryptocurrenciesOrdersDataSource, RemoteDataSource {

    /**
     * Emits a Result holding the order list; the mapper ignores its second argument and returns
     * the envelope's list, or an empty list when the response has none.
     */
    override fun getOpenOrders(): Flow<Result<List<CryptocurrenciesOrderDto>>> =
        apiCallResult(
            true,
            call = {
                cryptocurrenciesOpenOrdersServices.getOpenOrders()
            },
            mapper = { cryptocurrenciesOrdersDto: CryptocurrenciesOrdersDto, _ ->
                cryptocurrenciesOrdersDto.cryptoCurrencyOpenOrders.orEmpty()
            }
        )

    /**
     * The delete service takes an exchange id next to the order id; here it is always the
     * cryptocurrencies exchange id, converted to Int.
     */
    override fun deleteOrder(orderId: Long): Flow<DeleteOrderDto> =
        apiCall(call = {
            cryptocurrenciesDeleteOrderServices.deleteOrder(
                orderId = orderId,
                exchangeId = Exchanges.CRYPTOCURRENCIES.id.toInt()
            )
        })
}
