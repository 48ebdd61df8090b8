/*
 * Receives the acknowledgement of a confirmed trade and forwards its message text to the watch as
 * a message at /RESPONSE_TRADE_ACKNOWLEDGMENT. Failures and unsuccessful responses are handed to
 * MessageSender.handleCommonErrors, and a successful response with no body sends nothing.
 */
package com.mivetix.android.wear.listener;

import androidx.annotation.NonNull;

import com.mivetix.android.framework.trading.model.TradeAcknowledgement;
import com.mivetix.android.wear.sender.MessageSender;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public enum TradeConfirmationRequestListener implements Callback<TradeAcknowledgement> {
    INSTANCE;

    @Override
    public void onFailure(@NonNull
                                             Call<TradeAcknowledgement> call, @NonNull Throwable t) {
        MessageSender.getInstance().handleCommonErrors(null, call, this);
    }

    @Override
    public void onResponse(@NonNull
                                              Call<TradeAcknowledgement> call,
                                          @NonNull Response<TradeAcknowledgement> response) {
        if (response.isSuccessful()) {
            TradeAcknowledgement acknowledgement = response.body();
            if (acknowledgement != null) {
                String message = acknowledgement.getMessage();
                // A null message text goes out as a message with no payload, since
                // MessageSender.send turns null into a null byte array.
                MessageSender.getInstance().send("/RESPONSE_TRADE_ACKNOWLEDGMENT", message);
            }
        } else {
            MessageSender.getInstance().handleCommonErrors(response, call, this);
        }
    }
}
