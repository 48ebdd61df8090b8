/*
 * Endpoints for deleting an order: regular orders by trade id and stock exchange, and
 * crypto-currency orders by a numeric trade id.
 */
package com.mivetix.android.framework.account.network;

import com.mivetix.android.framework.account.model.DeleteOrder;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TradingServices
{
    @GET("{root_folder}/trade/DeleteOrder.action?deleteOrder")
    Call<DeleteOrder> deleteOrder(@Query("tradeId") String tradeId, @Query("stockExchange") String stockExchange);

    @GET("{root_folder}/trade/DeleteOrderCryptoCurrency.action?deleteOrder")
    Call<DeleteOrder> deleteCryptoCurrencyOrder(@Query("tradeId") long tradeId);

}
