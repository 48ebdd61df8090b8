/*
 * Entry point for the presentation layer; getPromotions adds no logic and returns the repository's
 * flow of promotion entities unchanged.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.list.domain

import com.mivetix.android.framework.inspiration.pfPromotions.list.domain.model.PromotionEntity
import kotlinx.coroutines.flow.Flow

class PFPromotionsUseCases(
    private val pfPromotionsRepository: PFPromotionsRepositoryInterface,
) {
    fun getPromotions(): Flow<Result<List<PromotionEntity>>> = pfPromotionsRepository.getPromotions()
}
