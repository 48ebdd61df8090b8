package com.mivetix.android.framework.chartsV2.chart.data.dataSource

import com.mivetix.android.framework.chartsV2.chart.data.model.ChartDataDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow

/**
 * Chart series shipped with the app: one intraday file per number of days and one daily history
 * that is cut to the requested period. Every stock gets the same series.
 */
class ChartsFakeDataSource : ChartsDataSource, FakeDataSource {

    override fun getIntraday(stockKey: String, numberOfDays: Int): Flow<Result<ChartDataDto>> =
        loadJsonObjectResult("charts/intraday_${if (numberOfDays > 1) MULTI_DAY_FILE else 1}.json")

    /**
     * The history ends with its last point; it keeps the last [periodValue] months ("m") or years
     * ("y") before that, or everything ("a").
     */
    override fun getHisto(
        stockKey: String,
        periodType: String,
        periodValue: Int,
        frequencyType: String,
        frequencyValue: Int,
    ): Flow<Result<ChartDataDto>> =
        loadJsonObjectResult<ChartDataDto>("charts/histo.json").mapResult { history ->
            val last = history.points.lastOrNull()?.time ?: return@mapResult history
            val span = when (periodType) {
                "m" -> periodValue * SECONDS_PER_MONTH
                "y" -> periodValue * SECONDS_PER_YEAR
                else -> null
            }
            span?.let { history.copy(points = history.points.filter { it.time >= last - span }) } ?: history
        }

    private companion object {
        const val MULTI_DAY_FILE = 5
        const val SECONDS_PER_MONTH = 30L * 24 * 3600
        const val SECONDS_PER_YEAR = 365L * 24 * 3600
    }
}
