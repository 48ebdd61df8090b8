/*
 * Fetches chart data for a stock key through ChartsServices and turns each binary response body
 * into a ChartDataDto, which apiCallResult delivers as a Flow of Result. Intraday and historical
 * requests differ in their call parameters and in the headers they read: intraday reads a per-key
 * info header, while historical reads open periods and a volume multiplier. Both decode the body
 * with the same fixed-size record parser on the IO dispatcher.
 */
package com.mivetix.android.framework.chartsV2.chart.data.dataSource

import com.mivetix.android.framework.chartsV2.chart.data.api.ChartsServices
import com.mivetix.android.framework.chartsV2.chart.data.model.ChartDataDto
import com.mivetix.android.framework.chartsV2.chart.data.model.PointDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import java.io.EOFException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.ResponseBody

class ChartsRemoteDataSource(
    private val chartsServices: ChartsServices,
) :
    ChartsDataSource, RemoteDataSource {

    override fun getIntraday(stockKey: String, numberOfDays: Int): Flow<Result<ChartDataDto>> {
        return apiCallResult(
            call = {
                chartsServices.getIntraday(stockKey, numberOfDays)
            },
            mapper = { body, headers ->
                mapIntradayResponseToChartData(stockKey, body, headers)
            },
        )
    }

    override fun getHisto(
        stockKey: String,
        periodType: String,
        periodValue: Int,
        frequencyType: String,
        frequencyValue: Int
    ): Flow<Result<ChartDataDto>> {
        return apiCallResult(
            call = {
                chartsServices.getHisto(stockKey, periodType, periodValue, frequencyType, frequencyValue)
            },
            mapper = { body, headers ->
                mapHistoResponseToChartData(body, headers)
            },
        )
    }

    private suspend fun mapIntradayResponseToChartData(
        stockKey: String,
        responseBody: ResponseBody,
        headers: Headers
    ): ChartDataDto {
        // The header name is built from the stock key, so key "ABC" reads header "key_ABC"; a
        // missing header passes an empty string to fromRequestHeader.
        val stockInfo = headers[String.format(HEADER_CHART_INFO_PATTERN, stockKey)] ?: ""
        val points = responseBody.parseStream()

        return ChartDataDto.fromRequestHeader(
            stockInfo,
            points
        )
    }

    private suspend fun mapHistoResponseToChartData(
        responseBody: ResponseBody,
        headers: Headers,
    ): ChartDataDto {
        val openPeriods = headers[HEADER_OPEN_PERIOD] ?: ""
        // A missing or non-integer header falls back to 1, which leaves parsed volumes unchanged.
        val volumeMultiplier = headers[HEADER_VOLUME_MULTIPLIER]?.toIntOrNull() ?: DEFAULT_VOLUME_MULTIPLIER
        val points = responseBody.parseStream(volumeMultiplier)

        return ChartDataDto.fromPeriods(
            periods = openPeriods,
            points = points
        )
    }

    // Each record: int time, four float bits (open, high, low, close), int volume.
    private suspend fun ResponseBody.parseStream(
        volumeMultiplier: Int = DEFAULT_VOLUME_MULTIPLIER
    ): List<PointDto> = withContext(Dispatchers.IO) {
        val points = mutableListOf<PointDto>()
        // use closes the source once parsing ends, including when an exception escapes.
        source().use { source ->
            while (!source.exhausted()) {
                // A record cut short raises EOFException, so its partly read fields are never
                // added to the list.
                try {
                    // Each record is six 4-byte big-endian ints, 24 bytes in all; the time is
                    // widened to Long.
                    val time = source.readInt().toLong()
                    val open = Float.fromBits(source.readInt())
                    val high = Float.fromBits(source.readInt())
                    val low = Float.fromBits(source.readInt())
                    val close = Float.fromBits(source.readInt())
                    // The scaling is done in Int arithmetic; for example, a raw volume of 1500
                    // with a multiplier of 10 gives 15000.
                    val volume = source.readInt() * volumeMultiplier
                    // The constructor takes close first, which is not the order the fields are
                    // read in.
                    points.add(PointDto(close, high, low, open, time, volume))
                } catch (e: EOFException) {
                    // An incomplete trailing record is skipped.
                }
            }
        }
        // Points keep the order in which they appear in the stream.
        points
    }

    private companion object {
        private const val HEADER_CHART_INFO_PATTERN = "key_%s"
        private const val HEADER_OPEN_PERIOD = "open_period"
        private const val HEADER_VOLUME_MULTIPLIER = "volumeMultiplier"
        private const val DEFAULT_VOLUME_MULTIPLIER = 1
    }
}
