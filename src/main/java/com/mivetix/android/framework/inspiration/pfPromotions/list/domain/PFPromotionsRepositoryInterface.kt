/*
 * Domain contract for the promotions list, letting the use cases depend on entities rather than
 * DTOs.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.list.domain

import com.mivetix.android.framework.inspiration.pfPromotions.list.domain.model.PromotionEntity
import kotlinx.coroutines.flow.Flow

interface PFPromotionsRepositoryInterface {
    fun getPromotions(): Flow<Result<List<PromotionEntity>>>
}
