/*
 * Calls the trend radar endpoint through apiCallResult without a mapper, since the response
 * already holds the list of TrendRadarDto that the Result flow carries.
 */
package com.mivetix.android.framework.trendRadar.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.trendRadar.data.api.TrendRadarServices
import com.mivetix.android.framework.trendRadar.data.model.TrendRadarDto
import kotlinx.coroutines.flow.Flow

class TrendRadarRemoteDataSource(
    private val trendRadarServices: TrendRadarServices,
) : TrendRadarDataSource, RemoteDataSource {
    override fun getTrendRadar(): Flow<Result<List<TrendRadarDto>>> =
        apiCallResult(call = { trendRadarServices.getTrendRadar() })
}
