/*
 * Source of raw promotion DTOs; each emission is a Result holding the whole list or its failure.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.list.data.dataSource

import com.mivetix.android.framework.inspiration.pfPromotions.list.data.model.PromotionDto
import kotlinx.coroutines.flow.Flow

interface PFPromotionsDataSource {
    fun getPromotions(): Flow<Result<List<PromotionDto>>>
}
