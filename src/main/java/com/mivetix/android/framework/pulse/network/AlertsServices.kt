package com.mivetix.android.framework.pulse.network

import com.mivetix.android.framework.pulse.model.PushStatus
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * pushService is declared with encoded = true, so callers must pass it already URL-encoded.
 * Subscribe and unsubscribe share one endpoint and differ only in the flag in the URL.
 */
interface AlertsServices {

  // Status of the push services of the user.
  @Headers("Accept: application/json")
  @GET("{root_folder}/{platform}/PushServicesStatus.action")
  fun getPushStatus(): Call<List<PushStatus>>

  // Service for subscription to push services of the user.
  @Headers("Accept: application/json")
  @GET("{root_folder}/{platform}/PremiumPushSubscription.action?subscribe")
  fun subscribeToServices(@Query(value = "pushService", encoded = true) pushServices: String,
                          @Query("sig") signature: String): Call<ResponseBody>

  // Service for unsubscription to push services of the user.
  @Headers("Accept: application/json")
  @GET("{root_folder}/{platform}/PremiumPushSubscription.action?unsubscribe")
  fun unsubscribeToServices(@Query(value = "pushService", encoded = true) pushServices: String,
                            @Query("sig") signature: String): Call<ResponseBody>
}
