package com.mivetix.android.framework.accountV2.offerDetails.data.api

import com.mivetix.android.framework.accountV2.offerDetails.data.model.OfferDetailsDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface OfferDetailsServices {

    @GET("{root_folder}/trade/api/sqgo/promotion/{promotion_id}")
    suspend fun getOfferDetails(@Path("promotion_id") offerId: Long): Response<OfferDetailsDto>

    /**
     * The token proves the catch comes from this app and device; the answer has no body to read.
     */
    @GET("{root_folder}/trade/api/sqgo/catch")
    suspend fun catchOffer(
        @Query("promotionId") offerId: Long,
        @Query("prizeId") prizeId: Long,
        @Query("token") tosCookie: String,
    ): Response<Unit>
}
