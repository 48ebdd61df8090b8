/*
 * Serves the recommendation number from a JSON file in place of the remote source, keeping the
 * Result-wrapped DTO shape. The DTO type to parse is inferred from the declared return type.
 */
package com.mivetix.android.framework.accountV2.recommendationNumber.data.dataSource

import com.mivetix.android.framework.accountV2.recommendationNumber.data.model.RecommendationNumberDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import kotlinx.coroutines.flow.Flow

class RecommendationNumberFakeDataSource : RecommendationNumberDataSource, FakeDataSource {

    override fun getRecommendationNumber(): Flow<Result<RecommendationNumberDto>> =
        loadJsonObjectResult(RECOMMENDATION_NUMBER_FILE)

    private companion object {
        private const val RECOMMENDATION_NUMBER_FILE = "account/recommendation_number.json"
    }
}
