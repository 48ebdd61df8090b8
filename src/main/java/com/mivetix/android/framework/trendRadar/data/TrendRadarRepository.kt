/*
 * Passes the trend radar request to the data source and hands mapListResult the per-item
 * conversion TrendRadarDto.toEntity, so the use cases get domain entities instead of DTOs.
 */
package com.mivetix.android.framework.trendRadar.data

import com.mivetix.android.framework.common.extensions.mapListResult
import com.mivetix.android.framework.trendRadar.data.dataSource.TrendRadarDataSource
import com.mivetix.android.framework.trendRadar.domain.TrendRadarRepositoryInterface
import com.mivetix.android.framework.trendRadar.domain.model.TrendRadarEntity
import kotlinx.coroutines.flow.Flow

class TrendRadarRepository(
    private val dataSource: TrendRadarDataSource,
) : TrendRadarRepositoryInterface {
    override fun getTrendRadar(): Flow<Result<List<TrendRadarEntity>>> =
        dataSource.getTrendRadar().mapListResult { it.toEntity() }
}
