/*
 * Declares the stored chart settings as pairs of reads and writes. Each read is a Flow of the
 * stored value and yields null when nothing is stored, which leaves defaults to
 * ChartsSettingsUseCases.
 */
package com.mivetix.android.framework.chartsV2.settings.domain

import com.mivetix.android.framework.chartsV2.chart.domain.model.PeriodEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartFrequencyEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartIndicatorEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartIndicatorParameterEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartTypeEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.IntradayDisplayEntity
import kotlinx.coroutines.flow.Flow

interface ChartsSettingsRepositoryInterface {

    fun getChartType(): Flow<ChartTypeEntity?>
    fun setChartType(chartType: ChartTypeEntity)

    fun getIntradayDisplay(): Flow<IntradayDisplayEntity?>
    fun setIntradayDisplay(intradayDisplay: IntradayDisplayEntity)

    /**
     * One slot holds the active indicator, and a stored NONE is read differently from null.
     */
    fun getActiveIndicator(): Flow<ChartIndicatorEntity?>
    fun setActiveIndicator(indicator: ChartIndicatorEntity)

    /**
     * This slot is separate from the indicator slot, so an indicator and an overlay can be active
     * together.
     */
    fun getActiveOverlay(): Flow<ChartIndicatorEntity?>
    fun setActiveOverlay(overlay: ChartIndicatorEntity)

    /** The stored values of [parameters]; parameters without a stored value keep theirs. */
    fun getIndicatorParameters(
        indicator: ChartIndicatorEntity,
        parameters: List<ChartIndicatorParameterEntity>,
    ): Flow<List<ChartIndicatorParameterEntity>>

    /**
     * The parameter's type identifies it, and its value is what gets stored.
     */
    fun setIndicatorParameterValue(indicator: ChartIndicatorEntity, parameter: ChartIndicatorParameterEntity)

    /** A period without a stored frequency is missing or maps to null. */
    fun getPeriodsFrequency(periods: List<PeriodEntity>): Flow<Map<PeriodEntity, ChartFrequencyEntity?>>
    fun setPeriodFrequency(period: PeriodEntity, frequency: ChartFrequencyEntity)
}
