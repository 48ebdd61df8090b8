/*
 * Contract for the chart data source: given a stock key and period, it returns a flow whose values
 * are wrapped in Result.
 */
package com.mivetix.android.framework.chartsV2.chart.domain

import com.mivetix.android.framework.chartsV2.chart.domain.model.ChartDataEntity
import com.mivetix.android.framework.chartsV2.chart.domain.model.PeriodEntity
import kotlinx.coroutines.flow.Flow

interface ChartsRepositoryInterface {
    fun getChartData(stockKey: String, period: PeriodEntity): Flow<Result<ChartDataEntity>>
}
