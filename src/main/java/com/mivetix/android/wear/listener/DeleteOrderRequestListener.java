/*
 * Reports the result of an order deletion to the watch as a plain /RESPONSE_ORDER_DELETION message
 * carrying the server's text. Errors go to MessageSender.handleCommonErrors.
 */
package com.mivetix.android.wear.listener;

import androidx.annotation.NonNull;

import com.mivetix.android.framework.account.model.DeleteOrder;
import com.mivetix.android.wear.sender.MessageSender;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public enum DeleteOrderRequestListener implements Callback<DeleteOrder> {
    INSTANCE;

    @Override
    public void onFailure(@NonNull Call<DeleteOrder> call, @NonNull Throwable t) {
        MessageSender.getInstance().handleCommonErrors(null, call, this);
    }

    @Override
    public void onResponse(@NonNull Call<DeleteOrder> call, @NonNull Response<DeleteOrder> response) {
        if (response.isSuccessful()) {
            DeleteOrder deleteOrder = response.body();
            // The message is sent only when the node is known and a body exists; otherwise a
            // successful deletion sends nothing to the watch.
            if (MessageSender.getInstance().knowItsWearNode() && deleteOrder != null) {
                MessageSender.getInstance().send("/RESPONSE_ORDER_DELETION", deleteOrder.getMessage());
            }
        } else {
            MessageSender.getInstance().handleCommonErrors(response, call, this);
        }
    }
}
