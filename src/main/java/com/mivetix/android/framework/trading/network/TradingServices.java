/*
 * Retrofit declarations of the trading HTTP calls: a full-quote lookup; for Trade.action and
 * Modify.action, a POST that prepares the mask with disclaimer inputs in a JSON body, plus GETs on
 * the same path that return a confirmation or an acknowledgement depending on the parameters
 * passed; and get, set and reset of the fast-trade preference. Each method returns a Call that
 * does nothing until the caller executes or enqueues it.
 */
package com.mivetix.android.framework.trading.network;

import com.mivetix.android.framework.model.DisclaimerInputs;
import com.mivetix.android.framework.model.trade.TransactionType;
import com.mivetix.android.framework.model.trade.mask.TradingMaskFullquote;
import com.mivetix.android.framework.trading.model.FastTradePreference;
import com.mivetix.android.framework.trading.model.TradeAcknowledgement;
import com.mivetix.android.framework.trading.model.TradingMaskAndConfirmation;
import com.mivetix.android.framework.trading.model.confirmation.TradeConfirmation;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface TradingServices {

    /**
     * The instrument is identified by isin, stock exchange and currency, each sent as its own
     * query parameter.
     */
    @GET("{root_folder}/trade/FullQuote.action")
    Call<TradingMaskFullquote> getFullquote(@Query("isin") final String isin, @Query("stockExchange") final String exchange,
            @Query("currency") final String currency);

    /**
     * The prepare flag and disclaimerApi=2 are fixed in the URL; the params map is appended as
     * further query parameters, and Retrofit rejects null keys or values in it.
     */
    @Headers("Content-type: application/json")
    @POST("{root_folder}/trade/Trade.action?prepare&disclaimerApi=2")
    Call<TradingMaskAndConfirmation> getTradingMask(@Query("isin") final String isin, @Query("stockExchange") final String exchange,
            @Query("currency") final String currency, @Query("order.fastTrade") final boolean fastTrade,
            @Query("order.transaction") final TransactionType transactionType, @QueryMap Map<String, String> params,
            @Query("source") final String source, @Body DisclaimerInputs disclaimerInputs);

    /**
     * All three maps and the single queries are added to the URL; Retrofit appends rather than
     * merges, so a key present in more than one map is sent more than once. orderType is a
     * primitive and is always sent.
     */
    @GET("{root_folder}/trade/Trade.action")
    Call<TradeConfirmation> getTradeConfirmation(@QueryMap Map<String, String> requiredParams, @Query("order.accountCurrency") String accountCurrency,
            @Query("order.transaction") TransactionType orderTransaction, @Query("order.orderType") int orderType,
            @QueryMap Map<String, String> values, @QueryMap Map<String, String> disclaimers);

    /**
     * Same path as getTradeConfirmation; only the parameters differ, and the response body is read
     * as a TradeAcknowledgement.
     */
    @GET("{root_folder}/trade/Trade.action")
    Call<TradeAcknowledgement> getTradeAcknowledgement(@QueryMap Map<String, String> requiredParams, @QueryMap Map<String, String> allParams);

    /**
     * Modify counterpart of getTradingMask, identifying the existing order by
     * modifiedOrder.orderId instead of isin, exchange and currency.
     */
    @Headers("Content-type: application/json")
    @POST("{root_folder}/trade/Modify.action?prepare&disclaimerApi=2")
    Call<TradingMaskAndConfirmation> getModifyTradingMask(@Query("modifiedOrder.orderId") String orderId, @QueryMap Map<String, String> orderParams,
            @Query("source") String source, @Body DisclaimerInputs disclaimers);

    /**
     * Same query layout as getTradeConfirmation, sent to Modify.action.
     */
    @GET("{root_folder}/trade/Modify.action")
    Call<TradeConfirmation> getModifyConfirmation(@QueryMap Map<String, String> requiredParams, @Query("order.accountCurrency") String accountCurrency,
            @Query("order.transaction") TransactionType orderTransaction, @Query("order.orderType") int orderType,
            @QueryMap Map<String, String> values, @QueryMap Map<String, String> disclaimers);

    @GET("{root_folder}/trade/Modify.action")
    Call<TradeAcknowledgement> getModifyAcknowledgement(@QueryMap Map<String, String> requiredParams, @QueryMap Map<String, String> allParams);

    /**
     * Get the Fast Trading PIN preferences
     *
     * @return A {@link FastTradePreference}
     */
    @GET("{root_folder}/trade/Preference.action?get")
    Call<FastTradePreference> getFastTradePreference();

    /**
     * Sends the preferences as form fields in the request body; the response is left untyped as
     * Object.
     */
    @FormUrlEncoded
    @POST("{root_folder}/trade/Preference.action?set")
    Call<Object> setFastTradePreference(@FieldMap Map<String, String> preferences);

    /**
     * Reset the Fast Trading PIN
     *
     * @return A {@link FastTradePreference}
     */
    @POST("{root_folder}/trade/Preference.action?reset")
    Call<FastTradePreference> resetFastTradePreference();

}
