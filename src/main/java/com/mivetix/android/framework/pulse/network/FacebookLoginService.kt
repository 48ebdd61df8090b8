package com.mivetix.android.framework.pulse.network

import com.mivetix.android.framework.pulse.model.PulseUser
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * acceptDisclaimer sends the token as a multipart part, while login sends it as the raw request
 * body, so the two calls are not interchangeable.
 */
interface FacebookLoginService {

  /** Posts the facebook token to 'api/facebook/create' and returns the matching user profile. */
  @POST("{root_folder}/api/facebook/create")
  @Headers("Accept: application/json")
  @Multipart
  fun acceptDisclaimer(@Part("token") facebookToken: String): Call<PulseUser>

  /** Perform a Login using the facebook token. */
  @POST("{root_folder}/api/facebook")
  @Headers("Accept: application/json")
  fun login(@Body facebookToken: RequestBody): Call<ResponseBody>

}
