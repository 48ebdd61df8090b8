/*
 * The contract both the fake and the remote promotion sources meet: one promotion's details by id,
 * wrapped in a Result.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.detail.data.dataSource

import com.mivetix.android.framework.inspiration.pfPromotions.detail.data.model.PromotionDetailDto
import kotlinx.coroutines.flow.Flow

interface PFPromotionDataSource {
    fun getPromotion(id: Long): Flow<Result<PromotionDetailDto>>
}
