package com.mivetix.android.framework.quotes.network;

import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.quotes.model.QuotesListType;
import com.mivetix.android.framework.quotes.model.QuotesMarket;
import com.mivetix.android.framework.quotes.model.TrendRadarEntry;
import com.mivetix.android.framework.quotes.model.detail.AnalyseIt;
import com.mivetix.android.framework.quotes.model.detail.CompanyDescription;
import com.mivetix.android.framework.quotes.model.detail.FullQuoteSeparated;
import com.mivetix.android.framework.quotes.model.detail.Fullquote;
import com.mivetix.android.framework.quotes.model.detail.OrderBook;
import com.mivetix.android.framework.quotes.model.detail.PaidPrice;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Quotes of the information host, for callers that use Retrofit calls rather than coroutines (the
 * home-screen widget). Same endpoint as quotesV2's QuotesServices.getQuotes.
 */
public interface QuotesServices {

    /**
     * The quotes of the given stock keys, one "keys" parameter each, for a list of the given type.
     */
    @GET("{root_folder}/{platform}/quotes")
    Call<List<Quote>> getQuotes(@Query("type") QuotesListType listType, @Query("keys") String... stockKeys);

    // The older framework's quote screens.

    /** A named list of a market, for a list of the given type. */
    @GET("{root_folder}/{platform}/quotes/lists/{name}")
    Call<List<Quote>> getQuotes(@Query("type") QuotesListType listType, @Query("market") QuotesMarket market,
                                @Path("name") String listName);

    /** The first count entries of a named list of a market. */
    @GET("{root_folder}/{platform}/quotes/lists/{name}")
    Call<List<Quote>> getQuotes(@Query("type") QuotesListType listType, @Query("market") QuotesMarket market,
                                @Path("name") String listName, @Query("count") int count);

    /** The quotes of a personal page, given as "folder/identifier". */
    @GET("{root_folder}/{platform}/personal_pages/{page}/quotes")
    Call<List<Quote>> getQuotes(@Path(value = "page", encoded = true) String personalPage);

    @GET("{root_folder}/{platform}/quotes/{stockKey}/fullquote")
    Call<List<Fullquote>> getFullquote(@Path("stockKey") String stockKey);

    /** The fullquote as separate label and value lists. */
    @GET("{root_folder}/{platform}/quotes/{stockKey}/fullquote/splitted")
    Call<List<FullQuoteSeparated>> getFullquoteSplitted(@Path("stockKey") String stockKey);

    @GET("{root_folder}/{platform}/quotes/{stockKey}/orderbook")
    Call<List<OrderBook>> getOrderBook(@Query("depth") int depth, @Path("stockKey") String stockKey);

    @GET("{root_folder}/{platform}/quotes/{stockKey}/paidprices")
    Call<List<PaidPrice>> getPaidPrices(@Query("count") int count, @Path("stockKey") String stockKey);

    @GET("{root_folder}/{platform}/quotes/{stockKey}/description")
    Call<CompanyDescription> getCompanyDescription(@Path("stockKey") String stockKey);

    @GET("{root_folder}/{platform}/quotes/{stockKey}/analyseit")
    Call<AnalyseIt> getAnalyseIt(@Path("stockKey") String stockKey);

    @GET("{root_folder}/{platform}/trendradar")
    Call<List<TrendRadarEntry>> getTrendRadar();

    @GET("{root_folder}/{platform}/personal_pages")
    Call<List<PersonalPage>> getPersonalPages();

    /** A new personal page with the given name and comma-separated stock keys. */
    @FormUrlEncoded
    @POST("{root_folder}/{platform}/personal_pages")
    Call<PersonalPage> createPersonalPage(@Field("name") String name, @Field("keys") String stockKeys);

    @DELETE("{root_folder}/{platform}/personal_pages/{folder}/{identifier}/quotes/{stockKey}")
    Call<ResponseBody> removeQuoteFromPersonalPage(@Path("folder") String folderName, @Path("identifier") int identifier,
                                                   @Path("stockKey") String stockKey);

    @FormUrlEncoded
    @POST("{root_folder}/{platform}/personal_pages/{folder}/{identifier}/quotes")
    Call<ResponseBody> addQuoteToPersonalPage(@Path("folder") String folderName, @Path("identifier") int identifier,
                                              @Field("key") String stockKey);
}
