/*
 * Gives callers their chart operations. Chart data is passed straight through from the injected
 * repository. The period list is a fixed flow that emits once. stretchChart emits a single boolean
 * computed on the Default dispatcher.
 */
package com.mivetix.android.framework.chartsV2.chart.domain

import com.mivetix.android.framework.chartsV2.chart.domain.model.ChartDataEntity
import com.mivetix.android.framework.chartsV2.chart.domain.model.PeriodEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.IntradayDisplayEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext

class ChartsUseCases(private val chartsRepository: ChartsRepositoryInterface) {

    /**
     * Nothing is transformed here, so any failure reaches the caller inside Result, exactly as the
     * repository emits it.
     */
    fun getChartData(stockKey: String, period: PeriodEntity): Flow<Result<ChartDataEntity>> {
        return chartsRepository.getChartData(stockKey, period)
    }

    fun getPeriods(): Flow<List<PeriodEntity>> {
        // Emits this one list once, and callers receive the periods in this order.
        return flowOf(
            listOf(
                PeriodEntity.Intraday,
                PeriodEntity.OneWeek,
                PeriodEntity.OneMonth,
                PeriodEntity.ThreeMonths,
                PeriodEntity.SixMonths,
                PeriodEntity.OneYear,
                PeriodEntity.FiveYears,
                PeriodEntity.All,
                PeriodEntity.YearToDate
            )
        )
    }

    /**
     * Emits true for every period except Intraday. Intraday gives true only with CURRENT_TIME, so
     * Intraday with any other display value gives false.
     */
    fun stretchChart(period: PeriodEntity, intradayDisplay: IntradayDisplayEntity) = flow {
        emit(withContext(Dispatchers.Default) {
            period !is PeriodEntity.Intraday || intradayDisplay == IntradayDisplayEntity.CURRENT_TIME
        })
    }
}
