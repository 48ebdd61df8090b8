/*
 * Declares Retrofit endpoints for a SmartL3 flow: reading its status, enabling or disabling it,
 * fetching a challenge and posting an authentication answer. The trade-path calls take no
 * arguments, while the public-path calls send a smartL3SessionId as a form field, and authenticate
 * adds the nonce hash and authentication value.
 */
package com.mivetix.android.network

import com.mivetix.android.model.SmartLevel3Challenge
import com.mivetix.android.model.SmartLevel3Status
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface SmartLevel3Services {
    @GET("{root_folder}/trade/SmartL3.action")
    fun getStatus(): Call<SmartLevel3Status>

    /**
     * Enable and disable return a raw ResponseBody, so callers receive the response unparsed.
     */
    @GET("{root_folder}/trade/SmartL3.action?enable")
    fun enable(): Call<ResponseBody>

    @GET("{root_folder}/trade/SmartL3.action?disable")
    fun disable(): Call<ResponseBody>

    /**
     * This overload posts to the trade path with no body; the one below posts to the public path
     * with the session id.
     */
    @POST("{root_folder}/trade/SmartL3.action?challenge")
    fun getChallenge(): Call<SmartLevel3Challenge>

    @POST("{root_folder}/pub/SmartL3Public.action?challenge")
    @FormUrlEncoded
    fun getChallenge(@Field("smartL3SessionId") smartL3SessionId: String): Call<SmartLevel3Challenge>

    @POST("{root_folder}/pub/SmartL3Public.action?authenticate")
    @FormUrlEncoded
    fun authenticate(@Field("smartL3SessionId") smartL3SessionId: String,
                     @Field("nonceHash") nonceHash: String,
                     @Field("authentication") authentication: String): Call<ResponseBody>
}
