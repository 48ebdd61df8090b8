/*
 * Answers the trend radar request from the JSON file trendRadar/trend_radar.json through
 * loadJsonListResult, with the same flow type the remote source returns.
 */
package com.mivetix.android.framework.trendRadar.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonListResult
import com.mivetix.android.framework.trendRadar.data.model.TrendRadarDto
import kotlinx.coroutines.flow.Flow

class TrendRadarFakeDataSource : TrendRadarDataSource, FakeDataSource {
    override fun getTrendRadar(): Flow<Result<List<TrendRadarDto>>> =
        loadJsonListResult("trendRadar/trend_radar.json")
}
