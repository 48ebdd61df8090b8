/*
 * Serves trend radar data from bundled resources instead of the network. The radar read zips the
 * radar file with every known quote, so it emits only once both have loaded. A key with no quote
 * makes first throw, and mapCatching returns that as a failure. The report read loads a PDF
 * through the class loader on the IO dispatcher and ignores the address.
 */
package com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.exception.JsonException
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.quotesV2.list.data.dataSource.loadEveryQuote
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.model.TrendRadarDetailDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.withContext
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * The trend radar in quotes/trend_radar_detail.json for the quote it names; any other quote of
 * quotes/quotes.json or the derivative search gets only its name (an unknown key fails). The report
 * is quotes/trend_radar_report.pdf, whatever the address.
 */
class TrendRadarDetailFakeDataSource : TrendRadarDetailDataSource, FakeDataSource {

    override fun getTrendRadarDetail(stockKey: String): Flow<Result<TrendRadarDetailDto>> =
        loadJsonObjectResult<TrendRadarDetailDto>(TREND_RADAR_FILE).zip(loadEveryQuote()) { file, quotes ->
            file.mapCatching { own ->
                val quote = quotes.getOrThrow().first { it.key == stockKey }
                // Names are compared, not keys, so any quote that shares the file's name gets the
                // full radar.
                if (own.name == quote.name) own else TrendRadarDetailDto(null, null, quote.name, null, null, null, null, null)
            }
        }

    override fun getReport(reportUrl: String): Flow<Result<ByteString>> = flow {
        // A missing resource or an absent class loader yields null, which becomes a thrown
        // JsonException in the flow. use closes the stream even when reading fails.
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
