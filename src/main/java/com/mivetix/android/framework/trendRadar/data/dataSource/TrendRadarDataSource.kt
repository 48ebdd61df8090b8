/*
 * Source of trend radar DTOs, implemented here by a remote and a fake variant.
 */
package com.mivetix.android.framework.trendRadar.data.dataSource

import com.mivetix.android.framework.trendRadar.data.model.TrendRadarDto
import kotlinx.coroutines.flow.Flow

interface TrendRadarDataSource {
    fun getTrendRadar(): Flow<Result<List<TrendRadarDto>>>
}
