/*
 * Serves promotion details from a JSON list instead of the backend, choosing by id among all the
 * listed promotions.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.detail.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonListResult
import com.mivetix.android.framework.common.extensions.mapResultCatching
import com.mivetix.android.framework.inspiration.pfPromotions.detail.data.model.PromotionDetailDto
import kotlinx.coroutines.flow.Flow

/**
 * The details of every promotion are in one file; an unknown id fails.
 */
class PFPromotionFakeDataSource : PFPromotionDataSource, FakeDataSource {
    /**
     * When two entries share the id, the first wins. An absent id throws NoSuchElementException
     * naming the id, inside mapResultCatching.
     */
    override fun getPromotion(id: Long): Flow<Result<PromotionDetailDto>> =
        loadJsonListResult<PromotionDetailDto>("pfPromotions/promotion_details.json")
            .mapResultCatching { promotions ->
                promotions.firstOrNull { it.id == id } ?: throw NoSuchElementException("Unknown promotion $id")
            }
}
