/*
 * Fetches recommendations from the advisory recommendations endpoint. apiCallResult turns the
 * suspend Retrofit call, which returns a Response, into the flow of Result the repository expects.
 */
package com.mivetix.android.framework.advisory.recommendations.data.dataSource

import com.mivetix.android.framework.advisory.recommendations.data.model.AdvisoryRecommendationsDto
import com.mivetix.android.framework.advisory.root.data.api.AdvisoryServices
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import kotlinx.coroutines.flow.Flow

class AdvisoryRecommendationsRemoteDataSource(
    private val advisoryServices: AdvisoryServices,
) : AdvisoryRecommendationsDataSource, RemoteDataSource {
    override fun getRecommendations(): Flow<Result<AdvisoryRecommendationsDto>> =
        apiCallResult(call = { advisoryServices.getRecommendations() })
}
