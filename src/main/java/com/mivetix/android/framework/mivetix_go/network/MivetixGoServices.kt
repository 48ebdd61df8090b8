/*
 * Declares Retrofit calls for Mivetix Go: fetching the promotion list and one promotion's detail,
 * downloading game and location images as raw bodies, and sending a catch request.
 */
package com.mivetix.android.framework.mivetix_go.network

import com.mivetix.android.framework.mivetix_go.model.PromotionDetail
import com.mivetix.android.framework.mivetix_go.model.Promotions

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints for Mivetix Go promotions, each under the {root_folder}/trade/api/sqgo
 * prefix.
 */
interface MivetixGoServices {

    @GET("{root_folder}/trade/api/sqgo/promotions")
    fun getPromotions(): Call<Promotions>

    @GET("{root_folder}/trade/api/sqgo/promotion/{promotion_id}")
    fun getPromotion(@Path("promotion_id") promotionId: Long): Call<PromotionDetail>

    /**
     * Images come back as a raw ResponseBody, so the caller reads the bytes and closes the body.
     */
    @GET("{root_folder}/trade/api/sqgo/game/{game_id}/image")
    fun getGameImage(@Path("game_id") gameId: Long): Call<ResponseBody>

    @GET("{root_folder}/trade/api/sqgo/location/{location_id}/image")
    fun getLocationImage(@Path("location_id") locationId: Long): Call<ResponseBody>

    /**
     * All three values travel as query parameters, and the result is typed Any, so no particular
     * body shape is bound.
     */
    @GET("{root_folder}/trade/api/sqgo/catch")
    fun catchPromotion(
            @Query(value = "promotionId") promotionId: Long,
            @Query(value = "prizeId") prizeId: Long,
            @Query(value = "token") token: String): Call<Any>

}
