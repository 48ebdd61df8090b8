/*
 * Declares the Retrofit call that sends a push token and its signature as the token and sig query
 * parameters.
 */
package com.mivetix.android.framework.account_alerts.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Push token registration service.
 *
 */
public interface AlertsServices
{
    @GET("{root_folder}/{platform}/Token.action")
    Call<ResponseBody> registerToken(@Query("token") String token, @Query("sig") String signature);
}
