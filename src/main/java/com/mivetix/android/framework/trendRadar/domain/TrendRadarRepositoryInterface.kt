/*
 * Contract for getting the trend radar as a Result flow of domain entities.
 */
package com.mivetix.android.framework.trendRadar.domain

import com.mivetix.android.framework.trendRadar.domain.model.TrendRadarEntity
import kotlinx.coroutines.flow.Flow

interface TrendRadarRepositoryInterface {
    fun getTrendRadar(): Flow<Result<List<TrendRadarEntity>>>
}
