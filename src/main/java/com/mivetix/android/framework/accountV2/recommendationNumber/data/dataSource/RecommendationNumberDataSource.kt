/*
 * Contract for loading the raw recommendation number DTO, with failures delivered as Result
 * values.
 */
package com.mivetix.android.framework.accountV2.recommendationNumber.data.dataSource

import com.mivetix.android.framework.accountV2.recommendationNumber.data.model.RecommendationNumberDto
import kotlinx.coroutines.flow.Flow

interface RecommendationNumberDataSource {

    fun getRecommendationNumber(): Flow<Result<RecommendationNumberDto>>
}
