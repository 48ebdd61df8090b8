/*
 * Fetches trend radar details and downloads report files, each call returned as a Flow of Result
 * built by apiCallResult. Details come through QuotesServices and reports through
 * TrendRadarDetailServices, so both services must be injected.
 */
package com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesServices
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.api.TrendRadarDetailServices
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.model.TrendRadarDetailDto
import kotlinx.coroutines.flow.Flow
import okio.ByteString

internal class TrendRadarDetailRemoteDataSource(
    private val trendRadarDetailServices: TrendRadarDetailServices,
    private val quotesServices: QuotesServices,
) : TrendRadarDetailDataSource, RemoteDataSource {
    override fun getTrendRadarDetail(stockKey: String): Flow<Result<TrendRadarDetailDto>> {
        return apiCallResult(call = {
            quotesServices.getTrendRadarDetail(
                stockKey = stockKey,
            )
        })
    }

    /**
     * The mapper ignores its second argument and reads the whole response body into one in-memory
     * ByteString, so a large report is held entirely in memory.
     */
    override fun getReport(reportUrl: String): Flow<Result<ByteString>> {
        return apiCallResult(
            call = {
                trendRadarDetailServices.getReport(reportUrl)
            },
            mapper = { body, _ ->
                body.source().readByteString()
            },
        )
    }
}
