/*
 * Receives the result of a single-quote request and forwards it to the watch: on success the first
 * returned quote is flattened by getQuoteDataMap and put as a data item at /RESPONSE_QUOTE through
 * DataMapSender, while failures and unsuccessful responses go to MessageSender.handleCommonErrors.
 * The enum holds no state, so its one instance serves every enqueued call. The quotes-list
 * listener reuses getQuoteDataMap, so both send the same fields for each quote.
 */
package com.mivetix.android.wear.listener;

import androidx.annotation.NonNull;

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

public enum QuoteRequestListener implements Callback<List<Quote>> {
    INSTANCE;

    @Override
    public void onFailure(@NonNull
                                     Call<List<Quote>> call, @NonNull Throwable t) {
        MessageSender.getInstance().handleCommonErrors(null, call, this);
    }

    @Override
    public void onResponse(@NonNull
                                      Call<List<Quote>> call,
                                  @NonNull Response<List<Quote>> response) {
        if (response.isSuccessful()) {
            List<Quote> quotes = response.body();
            // Only the first element is used; a null body, an empty list or a null first element
            // sends nothing to the watch.
            if (quotes != null && !quotes.isEmpty()) {
                Quote quote = quotes.get(0);
                if (quote != null) {
                    PutDataMapRequest putDataMapRequestQuote = PutDataMapRequest.create("/RESPONSE_QUOTE");

                    fillQuoteDataMap(putDataMapRequestQuote.getDataMap(), quote);

                    DataMapSender.getInstance().sendDataItemResponse(putDataMapRequestQuote);
                }
            }
        } else {
            MessageSender.getInstance().handleCommonErrors(response, call, this);
        }
    }

    private static void fillQuoteDataMap(DataMap dataMap, Quote quote) {
        if (dataMap != null && quote != null) {
            ArrayList<DataMap> quoteDataMap = new ArrayList<>();
            quoteDataMap.add(getQuoteDataMap(quote));

            dataMap.putDataMapArrayList("quote", quoteDataMap);
            // A fresh timestamp makes each put differ from the previous item at the same path, so
            // the Data Layer reports it as changed even when the quote values repeat.
            dataMap.putLong("timestamp", System.currentTimeMillis());
        }
    }

    static DataMap getQuoteDataMap(Quote quote) {
        DataMap dataMap = new DataMap();

        // For currency quotes the name is blanked and the symbol is built from the name with
        // spaces removed, e.g. a name "EUR USD" gives symbol "EURUSD"; other quotes keep their own
        // name and symbol.
        dataMap.putString("name", Quote.isCurrency(quote) ? "" : quote.getName());
        dataMap.putString("symbol", Quote.isCurrency(quote) ? Quote.getName(quote).replaceAll(" ","") : quote.getSymbol());
        dataMap.putString("color", quote.getVariationColor());

        dataMap.putString("currency", quote.getCurrency());
        dataMap.putString("key", quote.getKey());

        dataMap.putString("lastPrice", Quote.getLastPrice(quote));
        dataMap.putString("lastTime", quote.getReadableLastTimeOrDate());
        dataMap.putString("percentageVariation", quote.getReadableLastChangePercent());

        dataMap.putBoolean("tradable", quote.getTradable() == 2);

        return dataMap;
    }
}
