/*
 * Declares the trend radar sources: the radar for a stock key, and a report download returned as
 * raw bytes, each as a flow of results.
 */
package com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource

import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.model.TrendRadarDetailDto
import kotlinx.coroutines.flow.Flow
import okio.ByteString

interface TrendRadarDetailDataSource {

    fun getTrendRadarDetail(stockKey: String): Flow<Result<TrendRadarDetailDto>>

    /** The bytes of the report at [reportUrl]. */
    fun getReport(reportUrl: String): Flow<Result<ByteString>>
}
