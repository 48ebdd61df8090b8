/*
 * Implements the chart settings contract in memory, holding each setting in a MutableStateFlow for
 * the life of the instance. Most getters return the state flow itself, so a collector gets the
 * current value at once and then every distinct value a setter writes later.
 * getIndicatorParametersValues instead wraps a one-time snapshot. The setters for the two maps
 * store a new map rather than changing the stored one, which lets the state flow emit.
 */
package com.mivetix.android.framework.chartsV2.settings.data.dataSource

import com.mivetix.android.framework.chartsV2.settings.data.model.ChartFrequencyDto
import com.mivetix.android.framework.chartsV2.settings.data.model.ChartIndicatorDto
import com.mivetix.android.framework.chartsV2.settings.data.model.ChartIndicatorParameterDto
import com.mivetix.android.framework.chartsV2.settings.data.model.ChartTypeDto
import com.mivetix.android.framework.chartsV2.settings.data.model.IntradayDisplayDto
import com.mivetix.android.framework.chartsV2.settings.data.model.PeriodDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update

class ChartsSettingsFakeDataSource : ChartsSettingsDataSource {

    /**
     * The starting values are VOLUME as the indicator, no overlay, LINE_CHART and CURRENT_TIME.
     * Only the overlay starts as null.
     */
    private val activeIndicator = MutableStateFlow<ChartIndicatorDto?>(ChartIndicatorDto.VOLUME)
    private val activeOverlay = MutableStateFlow<ChartIndicatorDto?>(null)
    /**
     * This flow is typed non-null, so getChartType never emits null even though it exposes
     * Flow<ChartTypeDto?>. The same holds for intradayDisplay.
     */
    private val chartType = MutableStateFlow(ChartTypeDto.LINE_CHART)
    private val intradayDisplay = MutableStateFlow(IntradayDisplayDto.CURRENT_TIME)
    private val indicators = MutableStateFlow<Map<ChartIndicatorDto, List<ChartIndicatorParameterDto>>>(emptyMap())
    private val periodFrequency = MutableStateFlow<Map<PeriodDto, ChartFrequencyDto>>(mutableMapOf())

    override fun getActiveIndicator(): Flow<ChartIndicatorDto?> = activeIndicator

    override fun setActiveIndicator(indicator: ChartIndicatorDto) {
        activeIndicator.value = indicator
    }

    override fun getActiveOverlay(): Flow<ChartIndicatorDto?> = activeOverlay

    override fun setActiveOverlay(overlay: ChartIndicatorDto) {
        activeOverlay.value = overlay
    }

    override fun getChartType(): Flow<ChartTypeDto?> = chartType

    override fun setChartType(chartType: ChartTypeDto) {
        this.chartType.value = chartType
    }

    override fun getIntradayDisplay(): Flow<IntradayDisplayDto?> = intradayDisplay

    override fun setIntradayDisplay(intradayDisplay: IntradayDisplayDto) {
        this.intradayDisplay.value = intradayDisplay
    }

    override fun setIndicatorParameterValue(
        indicator: ChartIndicatorDto,
        parameter: ChartIndicatorParameterDto,
        value: Float,
    ) {
        // Only the parameter is appended; the value itself is not stored
        val currentMap = indicators.value.toMutableMap()
        val list = currentMap[indicator] ?: listOf()
        // The parameter is appended without a duplicate check. Calling twice with the same
        // parameter leaves a list of two equal entries.
        currentMap[indicator] = list + parameter
        indicators.value = currentMap
    }

    override fun getIndicatorParametersValues(
        indicator: ChartIndicatorDto,
        parameters: List<ChartIndicatorParameterDto>,
    ): Flow<List<ChartIndicatorParameterDto>> {
        // flowOf captures the list present at call time. The flow emits once, and later
        // setIndicatorParameterValue calls are not seen.
        return flowOf(indicators.value[indicator] ?: emptyList())
    }

    /**
     * The non-null map value type still satisfies the nullable-valued override, because the value
     * types of Flow and Map are covariant.
     */
    override fun getPeriodsFrequency(periods: List<PeriodDto>): Flow<Map<PeriodDto, ChartFrequencyDto>> {
        // All stored frequencies are returned, regardless of the requested periods
        return periodFrequency
    }

    override fun setPeriodFrequency(period: PeriodDto, frequency: ChartFrequencyDto) {
        // update retries its lambda until its compare-and-set succeeds, so concurrent calls do not
        // drop each other's entries.
        periodFrequency.update { currentMap ->
            val updatedMap = currentMap.toMutableMap() // Create a mutable copy
            updatedMap[period] = frequency // Add/update the key-value pair
            updatedMap // Return the updated map
        }
    }
}
