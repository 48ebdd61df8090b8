/*
 * A source of chart series as flows of Result-wrapped DTOs, with one call for intraday data and
 * one for history, which takes the period's string unit codes.
 */
package com.mivetix.android.framework.chartsV2.chart.data.dataSource

import com.mivetix.android.framework.chartsV2.chart.data.model.ChartDataDto
import kotlinx.coroutines.flow.Flow

interface ChartsDataSource {

    fun getIntraday(stockKey: String, numberOfDays: Int): Flow<Result<ChartDataDto>>

    fun getHisto(
        stockKey: String,
        periodType: String,
        periodValue: Int,
        frequencyType: String,
        frequencyValue: Int,
    ): Flow<Result<ChartDataDto>>
}
