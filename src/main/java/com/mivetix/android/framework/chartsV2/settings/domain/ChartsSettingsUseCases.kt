/*
 * Sits between the screens and the stored settings, turning every null read into a default and
 * turning switch actions into slot writes. The indicator and the overlay each occupy one slot, so
 * activating one replaces the previous one and deactivating writes NONE. Period frequencies
 * combine the period list from ChartsUseCases with the stored choices, are re-read whenever that
 * list changes, and each stored choice is checked against the frequencies the period offers.
 */
package com.mivetix.android.framework.chartsV2.settings.domain

import com.mivetix.android.framework.chartsV2.chart.domain.ChartsUseCases
import com.mivetix.android.framework.chartsV2.chart.domain.model.PeriodEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartFrequencyEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartFrequencyEntity.FIFTEEN_MINUTES
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartFrequencyEntity.FIVE_MINUTES
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartFrequencyEntity.LIVE
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartFrequencyEntity.ONE_DAY
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartFrequencyEntity.ONE_HOUR
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartFrequencyEntity.ONE_MINUTE
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartFrequencyEntity.ONE_MONTH
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartFrequencyEntity.ONE_WEEK
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartFrequencyEntity.SIX_MONTHS
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartFrequencyEntity.THIRTY_MINUTES
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartFrequencyEntity.TWO_HOURS
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartIndicatorEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartIndicatorParameterEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartTypeEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.IntradayDisplayEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * Chart settings with their defaults: line chart, current time, volume under the chart, no
 * overlay, the indicators' default parameters and a default frequency per period.
 */
class ChartsSettingsUseCases(
    private val repository: ChartsSettingsRepositoryInterface,
    private val chartsUseCases: ChartsUseCases,
) {

    /**
     * Evaluates to MOVING_AVERAGE_CONVERGENCE_DIVERGENCE then VOLUME, in declaration order; NONE
     * is left out, so it is never offered.
     */
    val indicators: List<ChartIndicatorEntity> = ChartIndicatorEntity.values().filter { !it.isOverlay && it != ChartIndicatorEntity.NONE }

    /**
     * Evaluates to BOLLINGER_BANDS, EXPONENTIAL_MOVING_AVERAGE and MOVING_AVERAGE; NONE has
     * isOverlay false, so it is excluded here too.
     */
    val overlays: List<ChartIndicatorEntity> = ChartIndicatorEntity.values().filter { it.isOverlay }

    fun getChartType(): Flow<ChartTypeEntity> = repository.getChartType().map { it ?: ChartTypeEntity.LINE_CHART }

    fun setChartType(chartType: ChartTypeEntity) = repository.setChartType(chartType)

    fun getIntradayDisplay(): Flow<IntradayDisplayEntity> =
        repository.getIntradayDisplay().map { it ?: IntradayDisplayEntity.CURRENT_TIME }

    fun setIntradayDisplay(intradayDisplay: IntradayDisplayEntity) = repository.setIntradayDisplay(intradayDisplay)

    /**
     * Only null gives VOLUME; a stored NONE stays NONE, so an indicator switched off stays off.
     */
    fun getActiveIndicator(): Flow<ChartIndicatorEntity> = repository.getActiveIndicator().map { it ?: ChartIndicatorEntity.VOLUME }

    fun getActiveOverlay(): Flow<ChartIndicatorEntity> = repository.getActiveOverlay().map { it ?: ChartIndicatorEntity.NONE }

    /** Turning an indicator off leaves none; turning one on replaces the active one. */
    fun setIndicatorState(indicator: ChartIndicatorEntity, isActive: Boolean) =
        repository.setActiveIndicator(if (isActive) indicator else ChartIndicatorEntity.NONE)

    /**
     * Switching off stores NONE whatever overlay is passed, so it also clears an overlay other
     * than the one named.
     */
    fun setOverlayState(overlay: ChartIndicatorEntity, isActive: Boolean) =
        repository.setActiveOverlay(if (isActive) overlay else ChartIndicatorEntity.NONE)

    /** Emits once per collection; collect again after a change. */
    fun getIndicatorParameters(indicator: ChartIndicatorEntity): Flow<List<ChartIndicatorParameterEntity>> =
        repository.getIndicatorParameters(indicator, indicator.defaultParameters)

    /**
     * Any type is accepted here. On reading, only the types in the indicator's defaultParameters
     * are looked up, so other types are never returned.
     */
    fun setIndicatorParameterValue(indicator: ChartIndicatorEntity, type: ChartIndicatorParameterEntity.Type, value: Float) =
        repository.setIndicatorParameterValue(indicator, ChartIndicatorParameterEntity(type, value))

    fun getPeriods(): Flow<List<PeriodEntity>> = chartsUseCases.getPeriods()

    /** The frequencies a period can be shown in, the default first. */
    fun getAvailableFrequencies(period: PeriodEntity): List<ChartFrequencyEntity> = when (period) {
        // The first entry of each list is the default in getPeriodsFrequency, here LIVE. The when
        // has no else, so every PeriodEntity case must be listed.
        PeriodEntity.Intraday -> listOf(LIVE, ONE_MINUTE, FIVE_MINUTES, FIFTEEN_MINUTES, THIRTY_MINUTES, ONE_HOUR, TWO_HOURS)
        // FIFTEEN_MINUTES comes first, which makes it the default ahead of the shorter
        // FIVE_MINUTES.
        PeriodEntity.OneWeek -> listOf(FIFTEEN_MINUTES, FIVE_MINUTES, THIRTY_MINUTES, ONE_HOUR, TWO_HOURS, ONE_DAY)
        PeriodEntity.OneMonth, PeriodEntity.ThreeMonths, PeriodEntity.SixMonths, PeriodEntity.YearToDate -> listOf(ONE_DAY, ONE_WEEK)
        PeriodEntity.OneYear -> listOf(ONE_DAY, ONE_WEEK, ONE_MONTH)
        PeriodEntity.FiveYears -> listOf(ONE_WEEK, ONE_MONTH)
        // ONE_MONTH is the default for All.
        PeriodEntity.All -> listOf(ONE_MONTH, SIX_MONTHS)
    }

    /** Every period with its frequency; a missing or unavailable stored value gives the default. */
    fun getPeriodsFrequency(): Flow<Map<PeriodEntity, ChartFrequencyEntity>> =
        chartsUseCases.getPeriods().flatMapLatest { periods ->
            repository.getPeriodsFrequency(periods).map { stored ->
                periods.associateWith { period ->
                    val available = getAvailableFrequencies(period)
                    // A stored frequency outside the period's list is replaced by the first entry.
                    // For example, OneWeek stored as ONE_MINUTE, or with nothing stored, yields
                    // FIFTEEN_MINUTES. associateWith keeps the order of periods.
                    stored[period]?.takeIf { it in available } ?: available.first()
                }
            }
        }

    /**
     * No availability check is made; an unavailable choice is stored but read back as the default.
     */
    fun setPeriodFrequency(period: PeriodEntity, frequency: ChartFrequencyEntity) = repository.setPeriodFrequency(period, frequency)
}
