/*
 * Declares Retrofit calls that subscribe or unsubscribe push alerts, each sending a signature as
 * the sig query parameter while the action sits in the fixed query string.
 */
package com.mivetix.android.framework.account_alerts.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Subscribe / Unsubscribe services.
 *
 */
public interface TradingServices
{
    @GET("{root_folder}/trade/Alert.action?subscribe")
    Call<ResponseBody> subscribeToPush(@Query("sig") String signature);

    @GET("{root_folder}/trade/Alert.action?unsubscribe")
    Call<ResponseBody> unsubscribeToPush(@Query("sig") String signature);
}
