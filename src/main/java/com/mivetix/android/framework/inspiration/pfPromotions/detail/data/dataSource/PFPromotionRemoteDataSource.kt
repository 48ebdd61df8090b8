/*
 * Fetches one promotion's details from the backend, passing the Retrofit call to apiCallResult to
 * get a Flow of Result.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.detail.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.inspiration.pfPromotions.detail.data.model.PromotionDetailDto
import com.mivetix.android.framework.inspiration.pfPromotions.list.data.api.PFPromotionsServices
import kotlinx.coroutines.flow.Flow

/**
 * Uses the promotions-list service PFPromotionsServices rather than a detail service of its own.
 */
class PFPromotionRemoteDataSource(
    private val pfPromotionsServices: PFPromotionsServices,
) : PFPromotionDataSource, RemoteDataSource {
    override fun getPromotion(id: Long): Flow<Result<PromotionDetailDto>> =
        apiCallResult(call = { pfPromotionsServices.getPromotion(id) })
}
