/*
 * Domain entry point for the trend radar; it forwards to the repository without changing the flow.
 */
package com.mivetix.android.framework.trendRadar.domain

import com.mivetix.android.framework.trendRadar.domain.model.TrendRadarEntity
import kotlinx.coroutines.flow.Flow

class TrendRadarUseCases(
    private val repository: TrendRadarRepositoryInterface,
) {
    fun getTrendRadar(): Flow<Result<List<TrendRadarEntity>>> =
        repository.getTrendRadar()
}
