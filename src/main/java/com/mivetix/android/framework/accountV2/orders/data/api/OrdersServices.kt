package com.mivetix.android.framework.accountV2.orders.data.api

import com.mivetix.android.framework.accountV2.orders.data.model.OrderAlertAutoIdDto
import com.mivetix.android.framework.accountV2.orders.data.model.OrdersDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface OrdersServices {

    /**
     * The id of the order an alert was sent for lets the bank add that alert's message.
     */
    @POST("{root_folder}/trade/api/query/fetch?q=openOrders")
    suspend fun getOrders(@Body openOrderAlertAutoId: OrderAlertAutoIdDto): Response<OrdersDto>
}
