/*
 * Retrofit calls for listing, creating, editing, deleting and changing the status of price and
 * news alerts, and for registering push tokens and subscriptions. Each method returns a Call that
 * the caller must execute or enqueue. AlertType fills the {type} path segment through its
 * toString, which gives the constant name in lower case, so NEWS addresses alerts/news.
 */
package com.mivetix.android.framework.alerts.network;

import com.mivetix.android.framework.alerts.model.AlertType;
import com.mivetix.android.framework.alerts.model.NewsAlertFilters;
import com.mivetix.android.framework.alerts.model.PushStatus;
import com.mivetix.android.framework.model.alert.Alert;
import com.mivetix.android.framework.model.alert.AlertStatus;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Price and news alerts of the information host, and the push services they are sent through.
 */
public interface AlertsServices {

    /**
     * Returns the list for one type, so PRICE requests alerts/price.
     */
    @GET("{root_folder}/api/v1/alerts/{type}")
    Call<List<Alert>> getAlertsList(@Path("type") AlertType type);

    /**
     * Deletes an alert by type and id. The response comes back as a raw body, with no model
     * parsed.
     */
    @DELETE("{root_folder}/api/v1/alerts/{type}/{alertId}")
    Call<ResponseBody> removeAlert(@Path("type") AlertType type, @Path("alertId") long alertId);

    /**
     * Price alerts are the only ones with this status endpoint here. The new status is sent as a
     * query parameter.
     */
    @PUT("{root_folder}/api/v1/alerts/price/{alertId}/status")
    Call<Alert> updateStatus(@Path("alertId") long alertId, @Query("status") AlertStatus status);

    /** A price alert on the quote, between the optional minimum and maximum. */
    @POST("{root_folder}/api/v1/alerts/price")
    Call<Alert> createPriceAlert(@Query("stockKey") String stockKey, @Query("type") String type,
                                 @Query("minimum") String minimum, @Query("maximum") String maximum);

    /**
     * Same query parameters as createPriceAlert, but sent with PUT on an existing id. In both
     * calls Retrofit leaves out a null minimum or maximum, because it skips null query values.
     */
    @PUT("{root_folder}/api/v1/alerts/price/{alertId}")
    Call<Alert> editPriceAlert(@Path("alertId") long alertId, @Query("type") String type,
                               @Query("minimum") String minimum, @Query("maximum") String maximum);

    /** A news alert with the chosen filters (parameter name to value) and a title. */
    @POST("{root_folder}/api/v1/alerts/news")
    Call<Alert> createNewsAlert(@QueryMap Map<String, String> filters, @Query("title") String title);

    @GET("{root_folder}/api/v1/alerts/news/filters")
    Call<NewsAlertFilters> getNewsAlertFilters();

    /**
     * The push calls use a {platform} path segment and .action endpoints, unlike the alert paths
     * above.
     */
    @GET("{root_folder}/{platform}/PushStatus.action")
    Call<List<PushStatus>> getPushStatus();

    /**
     * Token and signature are sent as query parameters of a GET.
     */
    @GET("{root_folder}/{platform}/Token.action")
    Call<ResponseBody> registerToken(@Query("token") String token, @Query("sig") String signature);

    /**
     * The fixed subscribe flag is part of the path. pushService is declared encoded = true, so
     * Retrofit does not percent-encode it and the caller must pass it already encoded.
     */
    @GET("{root_folder}/{platform}/Push.action?subscribe")
    Call<ResponseBody> subscribeToServices(@Query(value = "pushService", encoded = true) String pushServices,
                                           @Query("sig") String signature);

    /**
     * Mirror of subscribe with the unsubscribe flag, and the same encoding rule for pushService.
     */
    @GET("{root_folder}/{platform}/Push.action?unsubscribe")
    Call<ResponseBody> unsubscribeToServices(@Query(value = "pushService", encoded = true) String pushServices,
                                             @Query("sig") String signature);
}
