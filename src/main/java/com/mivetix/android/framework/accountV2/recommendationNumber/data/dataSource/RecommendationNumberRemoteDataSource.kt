/*
 * Loads the recommendation number over the network. apiCallResult runs the Retrofit call and turns
 * its response into a flow of Result holding the DTO, with no mapper supplied.
 */
package com.mivetix.android.framework.accountV2.recommendationNumber.data.dataSource

import com.mivetix.android.framework.accountV2.recommendationNumber.data.api.RecommendationNumberServices
import com.mivetix.android.framework.accountV2.recommendationNumber.data.model.RecommendationNumberDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import kotlinx.coroutines.flow.Flow

class RecommendationNumberRemoteDataSource(
    private val recommendationNumberServices: RecommendationNumberServices
) : RecommendationNumberDataSource, RemoteDataSource {

    override fun getRecommendationNumber(): Flow<Result<RecommendationNumberDto>> =
        apiCallResult(call = { recommendationNumberServices.getRecommendationNumber() })
}
