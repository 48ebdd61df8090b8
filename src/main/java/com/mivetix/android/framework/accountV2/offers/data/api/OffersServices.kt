/*
 * Retrofit GET call that returns the promotions, used by the offers and overview data sources.
 */
package com.mivetix.android.framework.accountV2.offers.data.api

import com.mivetix.android.framework.accountV2.offers.data.model.OffersDto
import retrofit2.Response
import retrofit2.http.GET

interface OffersServices {

    @GET("{root_folder}/trade/api/sqgo/promotions")
    suspend fun getOffers(): Response<OffersDto>
}
