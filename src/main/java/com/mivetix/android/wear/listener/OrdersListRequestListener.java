/*
 * Converts the open orders in an account response into a /RESPONSE_ORDERS data item for the watch.
 * On success each non-null order becomes a map in the ordersList array; errors go to
 * MessageSender.handleCommonErrors. Each order carries a packed deletionInfo string alongside its
 * display fields.
 */
package com.mivetix.android.wear.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.mivetix.android.framework.account.model.AccountData;
import com.mivetix.android.framework.model.account.Order;
import com.mivetix.android.wear.sender.DataMapSender;
import com.mivetix.android.wear.sender.MessageSender;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public enum  OrdersListRequestListener implements Callback<AccountData> {
    INSTANCE;

    @Override
    public void onFailure(@NonNull Call<AccountData> call, @NonNull Throwable t) {
        MessageSender.getInstance().handleCommonErrors(null, call, this);
    }

    @Override
    public void onResponse(@NonNull Call<AccountData> call, @NonNull Response<AccountData> response) {
        // The item is sent even when the body is null, in which case it is empty.
        if (response.isSuccessful()) {
            PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/RESPONSE_ORDERS");
            fillOrdersListDataMap(putDataMapRequest.getDataMap(), response.body());
            DataMapSender.getInstance().sendDataItemResponse(putDataMapRequest);
        } else {
            MessageSender.getInstance().handleCommonErrors(response, call, this);
        }
    }

    private static void fillOrdersListDataMap(DataMap dataMap, @Nullable AccountData accountData) {
        if (dataMap != null && accountData != null) {
            List<Order> openOrders = accountData.getOpenOrders();
            // A null list sends no ordersList key, while an empty list sends an empty array and a
            // timestamp.
            if (openOrders != null) {
                ArrayList<DataMap> orderListDataMap = new ArrayList<>();
                for (Order order : openOrders) {
                    if (order != null) {
                        orderListDataMap.add(getOrderDataMap(order));
                    }
                }
                dataMap.putDataMapArrayList("ordersList", orderListDataMap);
                dataMap.putLong("timestamp", System.currentTimeMillis());
            }
        }
    }

    private static DataMap getOrderDataMap(Order order) {
        DataMap dataMap = new DataMap();
        dataMap.putString("amount", order.getQuantity());
        dataMap.putString("currency", order.getCurrency());
        // The date key holds the order's validity, not the time the order was placed.
        dataMap.putString("date", order.getValidity());
        dataMap.putBoolean("deletable", order.isDeletable());
        dataMap.putString("key", order.getKey());
        // The price key carries the order's limit value.
        dataMap.putString("price", order.getLimit());
        dataMap.putString("status", order.getStatus());
        dataMap.putString("symbol", order.getSymbol());
        dataMap.putString("type", order.getType());
        // Order number and exchange id are joined with a pipe, so number 42 on exchange 7 gives
        // "42|7"; whatever reads it must split on the first pipe.
        dataMap.putString("deletionInfo", order.getNumber() + "|" + order.getExchangeId());
        return dataMap;
    }
}
