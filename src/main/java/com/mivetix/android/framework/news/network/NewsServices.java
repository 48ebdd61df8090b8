/*
 * Declares Retrofit HTTP endpoints for news and quotes. There are two news-room queries, top news
 * per language, a POST that sends a NewsRequest as the body, and a quote lookup. Each call returns
 * a Retrofit Call for the caller to run.
 */
package com.mivetix.android.framework.news.network;

import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.news.model.NewsRequest;
import com.mivetix.android.framework.news.model.NewsResponse;
import com.mivetix.android.framework.news.model.NewsRoom;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface NewsServices {

    /**
     * Lists news-room entries, with the query map supplying the rest of the parameters.
     */
    @GET("{root_folder}/NewsRoom.action")
    Call<List<NewsRoom>> getNewsRoom(@QueryMap Map<String, String> params,
        @Query("numberOfNews") int numberOfNews);

    /**
     * Loads a single news room by its id on the same path.
     */
    @GET("{root_folder}/NewsRoom.action")
    Call<NewsRoom> getNewsRoom(@QueryMap Map<String, String> params,
        @Query("id") String id);

    @GET("{root_folder}/api/v1/topNews/{language}")
    @Headers({"Accept: application/json"})
    Call<NewsResponse> getTopNews(@Path("language") String language);

    /**
     * Sends the request object as the body, so the response content depends on its sections.
     */
    @POST("{root_folder}/api/v1/news")
    @Headers({"Accept: application/json"})
    Call<NewsResponse> getNews(@Body NewsRequest newsRequest);

    /**
     * Each symbol becomes a repeated "s" query parameter next to the fixed query string.
     */
    @GET("{root_folder}/{platform}/Quote.action?formattedList&addServices=true&formatNumbers=true&listType=quotes")
    Call<List<Quote>> getQuotes(@Query("s") String... symbols);

}
