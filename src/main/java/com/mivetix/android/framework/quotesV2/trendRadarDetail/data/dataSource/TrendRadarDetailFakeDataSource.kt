package com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.exception.JsonException
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.model.TrendRadarDetailDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * The trend radar in quotes/trend_radar_detail.json and the report quotes/trend_radar_report.pdf,
 * whatever the stock or address.
 */
class TrendRadarDetailFakeDataSource : TrendRadarDetailDataSource, FakeDataSource {

    override fun getTrendRadarDetail(stockKey: String): Flow<Result<TrendRadarDetailDto>> =
        loadJsonObjectResult(TREND_RADAR_FILE)

    override fun getReport(reportUrl: String): Flow<Result<ByteString>> = flow {
        val bytes = withContext(Dispatchers.IO) {
            this@TrendRadarDetailFakeDataSource::class.java.classLoader?.getResourceAsStream(REPORT_FILE)?.use { it.readBytes() }
        } ?: throw JsonException("Unable to read file $REPORT_FILE")
        emit(bytes.toByteString())
    }.mapToResult()

    private companion object {
        const val TREND_RADAR_FILE = "quotes/trend_radar_detail.json"
        const val REPORT_FILE = "quotes/trend_radar_report.pdf"
    }
}
