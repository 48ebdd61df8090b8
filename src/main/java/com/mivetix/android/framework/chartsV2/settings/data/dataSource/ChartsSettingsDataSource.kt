/*
 * Defines the contract for reading and writing chart settings. Each setting pairs a getter that
 * returns a Flow of its value with a setter that takes the new value as a plain, non-suspending
 * call. The single-value getters are typed nullable, so collectors must handle null.
 */
package com.mivetix.android.framework.chartsV2.settings.data.dataSource

import com.mivetix.android.framework.chartsV2.settings.data.model.ChartFrequencyDto
import com.mivetix.android.framework.chartsV2.settings.data.model.ChartIndicatorDto
import com.mivetix.android.framework.chartsV2.settings.data.model.ChartIndicatorParameterDto
import com.mivetix.android.framework.chartsV2.settings.data.model.ChartTypeDto
import com.mivetix.android.framework.chartsV2.settings.data.model.IntradayDisplayDto
import com.mivetix.android.framework.chartsV2.settings.data.model.PeriodDto
import kotlinx.coroutines.flow.Flow

interface ChartsSettingsDataSource {

    fun getChartType(): Flow<ChartTypeDto?>
    fun setChartType(chartType: ChartTypeDto)

    fun getIntradayDisplay(): Flow<IntradayDisplayDto?>
    fun setIntradayDisplay(intradayDisplay: IntradayDisplayDto)

    fun getActiveIndicator(): Flow<ChartIndicatorDto?>
    fun setActiveIndicator(indicator: ChartIndicatorDto)

    fun getActiveOverlay(): Flow<ChartIndicatorDto?>
    fun setActiveOverlay(overlay: ChartIndicatorDto)

    /**
     * Stores one value per call for a single parameter of the given indicator. Reading it back
     * goes through getIndicatorParametersValues with the same indicator.
     */
    fun setIndicatorParameterValue(
        indicator: ChartIndicatorDto,
        parameter: ChartIndicatorParameterDto,
        value: Float,
    )

    fun getIndicatorParametersValues(
        indicator: ChartIndicatorDto,
        parameters: List<ChartIndicatorParameterDto>,
    ): Flow<List<ChartIndicatorParameterDto>>

    /**
     * The map value type is nullable, so an implementation may map a requested period to null.
     */
    fun getPeriodsFrequency(periods: List<PeriodDto>): Flow<Map<PeriodDto, ChartFrequencyDto?>>
    fun setPeriodFrequency(period: PeriodDto, frequency: ChartFrequencyDto)
}
