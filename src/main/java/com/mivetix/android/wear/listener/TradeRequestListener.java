/*
 * Receives the trading mask and confirmation for a trade request and sends the confirmation part
 * to the watch as a data item at /RESPONSE_TRADE_CONFIRMATION. The confirmation's disclaimers and
 * warnings lists are joined into newline-separated strings. Its postEvent and sendBack values are
 * sent under the same two names that DataMapSender reads back from a /CONFIRM_TRADE request.
 */
package com.mivetix.android.wear.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.mivetix.android.framework.trading.model.TradingMaskAndConfirmation;
import com.mivetix.android.framework.trading.model.confirmation.TradeConfirmation;
import com.mivetix.android.wear.sender.DataMapSender;
import com.mivetix.android.wear.sender.MessageSender;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public enum TradeRequestListener implements Callback<TradingMaskAndConfirmation> {
    INSTANCE;

    @Override
    public void onFailure(@NonNull
                                             Call<TradingMaskAndConfirmation> call, @NonNull Throwable t) {
        MessageSender.getInstance().handleCommonErrors(null, call, this);
    }

    @Override
    public void onResponse(@NonNull
                                              Call<TradingMaskAndConfirmation> call,
                                          @NonNull Response<TradingMaskAndConfirmation> response) {
        if (response.isSuccessful()) {
            TradingMaskAndConfirmation tradingMaskAndConfirmation = response.body();
            if (tradingMaskAndConfirmation != null) {
                // The mask part of the body is not used; only the confirmation is forwarded, and a
                // null confirmation is still sent, as an error flag.
                TradeConfirmation confirm = tradingMaskAndConfirmation.getConfirm();
                PutDataMapRequest data = PutDataMapRequest.create("/RESPONSE_TRADE_CONFIRMATION");

                fillTradeConfirmationDataMap(data.getDataMap(), confirm);

                DataMapSender.getInstance().sendDataItemResponse(data);
            }
        } else {
            MessageSender.getInstance().handleCommonErrors(response, call, this);
        }
    }

    private static void fillTradeConfirmationDataMap(@NonNull DataMap dataMap, @Nullable TradeConfirmation confirmation) {
        if (confirmation != null) {
            dataMap.putString("disclaimers", listToMultilineString(confirmation.getDisclaimers()));
            dataMap.putString("message", confirmation.getEnhancedMessage());
            dataMap.putString("postEvent", confirmation.getPostEvent());
            dataMap.putString("sendBack", confirmation.getSendBack());
            dataMap.putString("warnings", listToMultilineString(confirmation.getWarnings()));
        } else {
            // With no confirmation the item carries only this flag and no text fields, so the
            // watch still gets a response at this path.
            dataMap.putBoolean("error", true);
        }
    }

    /**
     * Appends each non-null entry followed by a newline, so ["A", null, "B"] gives "A\nB\n" with a
     * trailing newline; a null or empty list gives an empty string.
     */
    private static String listToMultilineString(@Nullable List<String> strings) {
        StringBuilder builder = new StringBuilder();

        if (strings != null) {
            for (String string: strings) {
                if (string != null) {
                    builder.append(string).append('\n');
                }
            }
        }

        return builder.toString();
    }

}
