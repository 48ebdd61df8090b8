/*
 * Passes both trend radar requests straight through to the repository interface, so presentation
 * code depends on this class rather than on the data layer; neither method adds any logic of its
 * own.
 */
package com.mivetix.android.framework.quotesV2.trendRadarDetail.domain

import com.mivetix.android.framework.quotesV2.trendRadarDetail.domain.model.TrendRadarDetailEntity
import java.io.File
import kotlinx.coroutines.flow.Flow

class TrendRadarDetailUseCases(private val trendRadarDetailRepositoryInterface: TrendRadarDetailRepositoryInterface) {

    fun getTrendRadarDetail(stockKey: String): Flow<Result<TrendRadarDetailEntity>> =
        trendRadarDetailRepositoryInterface.getTrendRadarDetail(stockKey)

    fun getReport(reportUrl: String, directory: File): Flow<Result<File>> =
        trendRadarDetailRepositoryInterface.getReport(reportUrl, directory)
}
