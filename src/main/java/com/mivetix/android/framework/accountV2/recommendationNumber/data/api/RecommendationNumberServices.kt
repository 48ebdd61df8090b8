/*
 * Retrofit POST query that fetches only the recommendation number, with autoRefresh set to false
 * in the query string.
 */
package com.mivetix.android.framework.accountV2.recommendationNumber.data.api

import com.mivetix.android.framework.accountV2.recommendationNumber.data.model.RecommendationNumberDto
import retrofit2.Response
import retrofit2.http.POST

interface RecommendationNumberServices {

    @POST("{root_folder}/trade/api/query/fetch?autoRefresh=false&q=recommendationNumber")
    suspend fun getRecommendationNumber(): Response<RecommendationNumberDto>
}
