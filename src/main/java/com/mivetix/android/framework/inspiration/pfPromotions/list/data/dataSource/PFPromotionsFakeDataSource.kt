/*
 * Offline variant of the promotions source that does not use the network. It reads the list
 * through loadJsonListResult from the JSON file at pfPromotions/promotions.json.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonListResult
import com.mivetix.android.framework.inspiration.pfPromotions.list.data.model.PromotionDto
import kotlinx.coroutines.flow.Flow

class PFPromotionsFakeDataSource : PFPromotionsDataSource, FakeDataSource {
    override fun getPromotions(): Flow<Result<List<PromotionDto>>> =
        loadJsonListResult("pfPromotions/promotions.json")
}
