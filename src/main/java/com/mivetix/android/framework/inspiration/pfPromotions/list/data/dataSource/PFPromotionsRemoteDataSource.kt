/*
 * Network variant of the promotions source. The Retrofit call is handed to apiCallResult as a
 * lambda, so the request runs only when apiCallResult invokes it, and the HTTP response comes out
 * as a flow of Result holding the DTO list.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.inspiration.pfPromotions.list.data.api.PFPromotionsServices
import com.mivetix.android.framework.inspiration.pfPromotions.list.data.model.PromotionDto
import kotlinx.coroutines.flow.Flow

class PFPromotionsRemoteDataSource(
    private val pfPromotionsServices: PFPromotionsServices,
) : PFPromotionsDataSource, RemoteDataSource {
    override fun getPromotions(): Flow<Result<List<PromotionDto>>> =
        apiCallResult(call = { pfPromotionsServices.getPromotions() })
}
