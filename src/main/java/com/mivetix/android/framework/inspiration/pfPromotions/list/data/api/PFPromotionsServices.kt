/*
 * Retrofit endpoints for the promotions list and for one promotion's detail by numeric id.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.list.data.api

import com.mivetix.android.framework.inspiration.pfPromotions.detail.data.model.PromotionDetailDto
import com.mivetix.android.framework.inspiration.pfPromotions.list.data.model.PromotionDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface PFPromotionsServices {
    @GET("{root_folder}/api/secure/v1/promotions")
    suspend fun getPromotions(): Response<List<PromotionDto>>

    /**
     * The detail endpoint answers with the detail package's PromotionDetailDto, while the list
     * endpoint returns PromotionDto items.
     */
    @GET("{root_folder}/api/secure/v1/promotions/{id}")
    suspend fun getPromotion(@Path("id") id: Long): Response<PromotionDetailDto>
}
