/*
 * Gives presentation code one promotion's details; it passes the id straight to the repository and
 * adds nothing.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.detail.domain

import com.mivetix.android.framework.inspiration.pfPromotions.detail.domain.model.PromotionDetailEntity
import kotlinx.coroutines.flow.Flow

class PFPromotionUseCases(
    private val pfPromotionRepository: PFPromotionRepositoryInterface,
) {
    fun getPromotion(id: Long): Flow<Result<PromotionDetailEntity>> = pfPromotionRepository.getPromotion(id)
}
