/*
 * Receives the result of a quotes-list request and puts the whole list on the watch as a data item
 * at /RESPONSE_QUOTES. Each quote is flattened by QuoteRequestListener.getQuoteDataMap, and
 * failures and unsuccessful responses go to MessageSender.handleCommonErrors.
 */
package com.mivetix.android.wear.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.wear.sender.DataMapSender;
import com.mivetix.android.wear.sender.MessageSender;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public enum QuotesRequestListener implements Callback<List<Quote>> {
    INSTANCE;

    @Override
    public void onFailure(@NonNull
                                     Call<List<Quote>> call, @NonNull Throwable t) {
        // Passing a null response makes handleCommonErrors report /NO_NETWORK; the throwable is
        // not inspected.
        MessageSender.getInstance().handleCommonErrors(null, call, this);
    }

    @Override
    public void onResponse(@NonNull
                                      Call<List<Quote>> call,
                                  @NonNull Response<List<Quote>> response) {
        if (response.isSuccessful()) {
            List<Quote> quotes = response.body();
            // Unlike the single-quote listener, an empty list is still sent, giving the watch an
            // empty quotesList with a timestamp.
            if (quotes != null) {
                PutDataMapRequest putDataMapRequestQuotes = PutDataMapRequest.create("/RESPONSE_QUOTES");

                fillQuotesListDataMap(putDataMapRequestQuotes.getDataMap(), quotes);

                DataMapSender.getInstance().sendDataItemResponse(putDataMapRequestQuotes);
            }
        } else {
            MessageSender.getInstance().handleCommonErrors(response, call, this);
        }
    }

    private static void fillQuotesListDataMap(DataMap dataMap, @Nullable List<Quote> quotesList) {
        if (dataMap != null && quotesList != null) {
            ArrayList<DataMap> quotesListDataMap = new ArrayList<>();
            for (Quote quote : quotesList) {
                // Null entries are skipped, so the sent list can be shorter than the received one,
                // e.g. three quotes with one null yield two data maps.
                if(quote != null)
                quotesListDataMap.add(QuoteRequestListener.getQuoteDataMap(quote));
            }
            dataMap.putDataMapArrayList("quotesList", quotesListDataMap);
            dataMap.putLong("timestamp", System.currentTimeMillis());
        }
    }
}
