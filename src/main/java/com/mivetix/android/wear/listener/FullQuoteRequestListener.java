/*
 * Sends the detail view of one quote to the watch as a /RESPONSE_FULL_QUOTE data item. Only the
 * first element of the returned list is used, and its fields are split into two parallel string
 * lists of labels and formatted values. Errors go to MessageSender.handleCommonErrors.
 */
package com.mivetix.android.wear.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.mivetix.android.framework.quotes.model.detail.FullQuoteSeparated;
import com.mivetix.android.framework.quotes.model.detail.FullquoteField;
import com.mivetix.android.wear.sender.DataMapSender;
import com.mivetix.android.wear.sender.MessageSender;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public enum FullQuoteRequestListener implements Callback<List<FullQuoteSeparated>> {
    INSTANCE;

    @Override
    public void onFailure(@NonNull Call<List<FullQuoteSeparated>> call, @NonNull Throwable t) {
        MessageSender.getInstance().handleCommonErrors(null, call, this);
    }

    @Override
    public void onResponse(@NonNull Call<List<FullQuoteSeparated>> call, @NonNull Response<List<FullQuoteSeparated>> response) {
        if (response.isSuccessful()) {
            List<FullQuoteSeparated> fullQuotes = response.body();
            // A null or empty list, or a null first entry, sends nothing at all.
            if (fullQuotes != null && !fullQuotes.isEmpty()) {
                FullQuoteSeparated fullQuote = fullQuotes.get(0);
                if (fullQuote != null) {
                    PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/RESPONSE_FULL_QUOTE");
                    fillFullQuoteDataMap(dataMapRequest.getDataMap(), fullQuote);
                    DataMapSender.getInstance().sendDataItemResponse(dataMapRequest);
                }
            }
        } else {
            MessageSender.getInstance().handleCommonErrors(response, call, this);
        }
    }

    /**
     * Labels and values stay index-aligned: a non-null field adds to both lists and a null field
     * to neither, so label 3 always pairs with value 3.
     */
    private static void fillFullQuoteDataMap(DataMap dataMap, FullQuoteSeparated fullQuote) {
        if (dataMap != null && fullQuote != null) {
            ArrayList<String> labels = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            List<FullquoteField> fullQuoteFields = fullQuote.getFields();
            // With no fields both lists are sent empty, still with a timestamp.
            if (fullQuoteFields != null) {
                for (FullquoteField fullQuoteField : fullQuoteFields) {
                    if (fullQuoteField != null) {
                        labels.add(fullQuoteField.getLabel());
                        values.add(fullQuoteField.getFormattedValue());
                    }
                }
            }
            dataMap.putStringArrayList("quoteLabels", labels);
            dataMap.putStringArrayList("quoteValues", values);
            dataMap.putLong("timestamp", System.currentTimeMillis());
        }
    }
}
