/*
 * Loads one promotion's details from the data source and converts the DTO inside each Result into
 * a PromotionDetailEntity, so callers never see the wire model.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.detail.data

import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.inspiration.pfPromotions.detail.data.dataSource.PFPromotionDataSource
import com.mivetix.android.framework.inspiration.pfPromotions.detail.domain.PFPromotionRepositoryInterface
import com.mivetix.android.framework.inspiration.pfPromotions.detail.domain.model.PromotionDetailEntity
import kotlinx.coroutines.flow.Flow

/**
 * The only dependency is the data source, fake or remote.
 */
class PFPromotionRepository(
    private val pfPromotionDataSource: PFPromotionDataSource,
) : PFPromotionRepositoryInterface {
    override fun getPromotion(id: Long): Flow<Result<PromotionDetailEntity>> =
        pfPromotionDataSource.getPromotion(id).mapResult { it.toEntity() }
}
