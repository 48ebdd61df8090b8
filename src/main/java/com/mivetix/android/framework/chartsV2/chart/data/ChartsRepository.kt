/*
 * Chooses the data-source call from the kind of period and converts the DTO inside each emitted
 * result with toEntity through mapResult.
 */
package com.mivetix.android.framework.chartsV2.chart.data

import com.mivetix.android.framework.chartsV2.chart.data.dataSource.ChartsDataSource
import com.mivetix.android.framework.chartsV2.chart.domain.ChartsRepositoryInterface
import com.mivetix.android.framework.chartsV2.chart.domain.model.ChartDataEntity
import com.mivetix.android.framework.chartsV2.chart.domain.model.PeriodEntity
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow

/**
 * Intraday periods load the intraday series, the others the history; nothing is cached.
 */
class ChartsRepository(private val chartsDataSource: ChartsDataSource) : ChartsRepositoryInterface {

    override fun getChartData(stockKey: String, period: PeriodEntity): Flow<Result<ChartDataEntity>> {
        // The when covers the two sealed subclasses, so adding another direct subclass of
        // PeriodEntity stops this from compiling. Histo periods pass their four unit and count
        // fields through unchanged.
        val data = when (period) {
            is PeriodEntity.IntradayPeriod -> chartsDataSource.getIntraday(stockKey, period.numberOfDays)
            is PeriodEntity.HistoPeriod -> chartsDataSource.getHisto(
                stockKey,
                period.periodType,
                period.periodValue,
                period.frequencyType,
                period.frequencyValue,
            )
        }
        return data.mapResult { it.toEntity() }
    }
}
