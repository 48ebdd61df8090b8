/*
 * Turns the data source's stored chart settings into domain entities and back, and holds no state
 * of its own. Each getter maps the data source's Flow through toEntity and keeps null when nothing
 * is stored, so the caller supplies defaults. Each setter converts the entity with the DTO's
 * fromEntity and forwards it. Indicator parameters are read for a requested list and matched back
 * to it by type name, so the result has one entry per requested parameter, in the requested order,
 * with a stored value replacing the requested one. Period frequencies come back as a map whose
 * keys and values are both converted.
 */
package com.mivetix.android.framework.chartsV2.settings.data

import com.mivetix.android.framework.chartsV2.chart.domain.model.PeriodEntity
import com.mivetix.android.framework.chartsV2.settings.data.dataSource.ChartsSettingsDataSource
import com.mivetix.android.framework.chartsV2.settings.data.model.ChartFrequencyDto
import com.mivetix.android.framework.chartsV2.settings.data.model.ChartIndicatorDto
import com.mivetix.android.framework.chartsV2.settings.data.model.ChartIndicatorParameterDto
import com.mivetix.android.framework.chartsV2.settings.data.model.ChartTypeDto
import com.mivetix.android.framework.chartsV2.settings.data.model.IntradayDisplayDto
import com.mivetix.android.framework.chartsV2.settings.data.model.PeriodDto
import com.mivetix.android.framework.chartsV2.settings.domain.ChartsSettingsRepositoryInterface
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartFrequencyEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartIndicatorEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartIndicatorParameterEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartTypeEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.IntradayDisplayEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Chart settings of the environment's data source, mapped between DTOs and entities.
 */
class ChartsSettingsRepository(private val dataSource: ChartsSettingsDataSource) : ChartsSettingsRepositoryInterface {

    /**
     * Null passes through unconverted; ChartsSettingsUseCases turns it into LINE_CHART.
     */
    override fun getChartType(): Flow<ChartTypeEntity?> = dataSource.getChartType().map { it?.toEntity() }

    override fun setChartType(chartType: ChartTypeEntity) = dataSource.setChartType(ChartTypeDto.fromEntity(chartType))

    /**
     * Null passes through, and the use cases later read it as CURRENT_TIME.
     */
    override fun getIntradayDisplay(): Flow<IntradayDisplayEntity?> = dataSource.getIntradayDisplay().map { it?.toEntity() }

    override fun setIntradayDisplay(intradayDisplay: IntradayDisplayEntity) =
        dataSource.setIntradayDisplay(IntradayDisplayDto.fromEntity(intradayDisplay))

    /**
     * Null means nothing is stored for the indicator slot.
     */
    override fun getActiveIndicator(): Flow<ChartIndicatorEntity?> = dataSource.getActiveIndicator().map { it?.toEntity() }

    override fun setActiveIndicator(indicator: ChartIndicatorEntity) =
        dataSource.setActiveIndicator(ChartIndicatorDto.fromEntity(indicator))

    /**
     * Same slot logic as the active indicator, applied to the overlay.
     */
    override fun getActiveOverlay(): Flow<ChartIndicatorEntity?> = dataSource.getActiveOverlay().map { it?.toEntity() }

    /**
     * NONE is written here when an overlay is switched off.
     */
    override fun setActiveOverlay(overlay: ChartIndicatorEntity) = dataSource.setActiveOverlay(ChartIndicatorDto.fromEntity(overlay))

    /**
     * Looked up by type, the last stored value wins; a data source may return more or fewer
     * parameters than asked for.
     */
    override fun getIndicatorParameters(
        indicator: ChartIndicatorEntity,
        parameters: List<ChartIndicatorParameterEntity>,
    ): Flow<List<ChartIndicatorParameterEntity>> =
        dataSource.getIndicatorParametersValues(
            ChartIndicatorDto.fromEntity(indicator),
            parameters.map(ChartIndicatorParameterDto::fromEntity),
        ).map { stored ->
            parameters.map { parameter ->
                stored.lastOrNull { it.type.name == parameter.type.name }?.toEntity() ?: parameter
            }
        }

    /** The parameter carries the new value. */
    override fun setIndicatorParameterValue(indicator: ChartIndicatorEntity, parameter: ChartIndicatorParameterEntity) =
        dataSource.setIndicatorParameterValue(
            ChartIndicatorDto.fromEntity(indicator),
            ChartIndicatorParameterDto.fromEntity(parameter),
            parameter.value,
        )

    /**
     * Keys come from what the data source returns, not from periods; if two keys convert to the
     * same entity, associate keeps the later one. Example: a returned map of OneWeek's DTO to null
     * gives OneWeek to null.
     */
    override fun getPeriodsFrequency(periods: List<PeriodEntity>): Flow<Map<PeriodEntity, ChartFrequencyEntity?>> =
        dataSource.getPeriodsFrequency(periods.map(PeriodDto::fromEntity))
            .map { frequencies -> frequencies.entries.associate { (period, frequency) -> period.toEntity() to frequency?.toEntity() } }

    /**
     * Stored without checking that the frequency is available for the period.
     */
    override fun setPeriodFrequency(period: PeriodEntity, frequency: ChartFrequencyEntity) =
        dataSource.setPeriodFrequency(PeriodDto.fromEntity(period), ChartFrequencyDto.fromEntity(frequency))
}
