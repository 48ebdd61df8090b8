/*
 * Implements the domain promotions repository on top of any injected PFPromotionsDataSource, such
 * as the remote or the fake one. It turns each DTO of an emitted list into a PromotionEntity with
 * toEntity.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.list.data

import com.mivetix.android.framework.common.extensions.mapListResult
import com.mivetix.android.framework.inspiration.pfPromotions.list.data.dataSource.PFPromotionsDataSource
import com.mivetix.android.framework.inspiration.pfPromotions.list.domain.PFPromotionsRepositoryInterface
import com.mivetix.android.framework.inspiration.pfPromotions.list.domain.model.PromotionEntity
import kotlinx.coroutines.flow.Flow

class PFPromotionsRepository(
    private val pfPromotionsDataSource: PFPromotionsDataSource,
) : PFPromotionsRepositoryInterface {
    /**
     * Nothing is cached; each call builds a new mapped flow over the data source's flow.
     */
    override fun getPromotions(): Flow<Result<List<PromotionEntity>>> =
        pfPromotionsDataSource.getPromotions().mapListResult { it.toEntity() }
}
