package com.mivetix.android.framework.accountV2.common.data.api

import com.mivetix.android.framework.accountV2.common.data.model.DeleteOrderDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Order deletion on the trading host; crypto orders use the crypto exchange id.
 */
interface DeleteOrderServices {

    @GET("{root_folder}/trade/DeleteOrder.action?deleteOrder")
    suspend fun deleteOrder(
        @Query("tradeId") orderId: Long,
        @Query("stockExchange") exchangeId: Int,
    ): Response<DeleteOrderDto>
}
