/*
 * Domain contract for loading one promotion's details as entities, met by PFPromotionRepository.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.detail.domain

import com.mivetix.android.framework.inspiration.pfPromotions.detail.domain.model.PromotionDetailEntity
import kotlinx.coroutines.flow.Flow

interface PFPromotionRepositoryInterface {
    fun getPromotion(id: Long): Flow<Result<PromotionDetailEntity>>
}
