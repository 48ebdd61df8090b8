/*
 * Declares the Retrofit endpoints for account features: the mailbox, Lombard loans, open orders,
 * the generic query fetch, deleting trading packages and currency changes. Each method returns an
 * unexecuted Call, which the caller enqueues or executes. Fixed flags written into a path, such as
 * request or book, are sent together with the annotated query parameters. Currency changes use two
 * endpoints on the same action: one creates a request, and the other books it by request id.
 */
package com.mivetix.android.framework.account.network;

import com.mivetix.android.framework.account.model.AccountData;
import com.mivetix.android.framework.account.model.BasicResponse;
import com.mivetix.android.framework.account.model.CreateCurrencyChangeResponse;
import com.mivetix.android.framework.account.model.CurrencyChangeAction;
import com.mivetix.android.framework.account.model.Mailbox;
import com.mivetix.android.framework.account.model.QueryName;
import com.mivetix.android.framework.account.model.ResponseStatus;
import com.mivetix.android.framework.account.model.TransactionId;
import com.mivetix.android.framework.account.model.TransactionsFiltersParameters;
import com.mivetix.android.framework.model.Disclaimer;
import com.mivetix.android.framework.model.ErrorMessage;
import com.mivetix.android.framework.model.account.Order;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AccountServices
{
    /**
     * filter=true is always sent. Retrofit leaves out a date whose value is null, so either date
     * can be omitted.
     */
    @GET("{root_folder}/trade/Mailbox.action?filter=true")
    Call<Mailbox> getMailbox(@Query("includeAll") boolean includeAll, @Query("startDate") String startDate, @Query("endDate") String endDate);

    @GET("{root_folder}/trade/LombardLoan.action?contract&disclaimerApi=2")
    Call<Disclaimer> getLombardLoanDisclaimer();

    /**
     * Each map entry becomes its own query parameter, added after the request flag.
     */
    @GET("{root_folder}/trade/LombardLoan.action?request")
    Call<ResponseBody> requestLombardLoan(@QueryMap Map<String, String> lombardParams);

    /**
     * Unlike the other Lombard calls, the path has no action flag. Only newLimit and currency are
     * sent.
     */
    @GET("{root_folder}/trade/LombardLoan.action")
    Call<ErrorMessage> modifyLombardLoan(@Query("newLimit") int newLimit, @Query("currency") String currency);

    @GET("{root_folder}/trade/Account.action?openorders&openOrderVersion=2")
    Call<List<Order>> getOrdersList(@Query("alertedAutoId") String alertId);

    /**
     * Retrofit repeats a varargs query once per element, so two names produce q=a&q=b. An empty
     * array sends no q at all.
     */
    @POST("{root_folder}/trade/api/query/fetch")
    Call<AccountData> queryResource(@Query("autoRefresh") boolean autoRefresh, @Query("q") QueryName... queries);

    /**
     * The query is fixed in the URL. The transaction id goes in the request body through the
     * converter.
     */
    @POST("{root_folder}/trade/api/query/fetch?autoRefresh=false&q=transactionCommission")
    Call<AccountData> queryTransactionCommission(@Body TransactionId id);

    /**
     * autoRefresh is appended after the fixed q=transactions. The filters are sent as the body.
     */
    @POST("{root_folder}/trade/api/query/fetch?q=transactions")
    Call<AccountData> queryTransactions(@Query("autoRefresh") boolean autoRefresh, @Body TransactionsFiltersParameters parameters);

    @DELETE("{root_folder}/trade/TradingPackages.action?delete")
    Call<BasicResponse> deleteTradingPackage(@Query("orderId") int orderId);

    /**
     * Retrofit sends the enum and the double as their string forms.
     */
    @POST("{root_folder}/trade/CurrencyChange.action?request")
    Call<CreateCurrencyChangeResponse> createCurrencyChange(@Query("action") CurrencyChangeAction action, @Query("baseAmount") double amount, @Query("baseCurrency") String baseCurrencyId, @Query("termCurrency") String termCurrencyId);

    @POST("{root_folder}/trade/CurrencyChange.action?book")
    Call<ResponseStatus> bookCurrencyChange(@Query("requestId") long requestId);

}
