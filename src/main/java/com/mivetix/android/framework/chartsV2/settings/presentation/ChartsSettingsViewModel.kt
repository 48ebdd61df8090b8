/*
 * Exposes each chart setting as a StateFlow built with asUiState in viewModelScope. Each user
 * choice is converted from item to entity and routed back through ChartsSettingsUseCases. The
 * indicator and overlay lists merge the active slot with every indicator's parameters. Because
 * those parameters are read only once per collection, a parameter edit increments
 * parametersVersion, which restarts the reads of both lists. The other settings update whenever
 * the use-case flows emit.
 */
package com.mivetix.android.framework.chartsV2.settings.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.chartsV2.settings.domain.ChartsSettingsUseCases
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartIndicatorEntity
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartFrequencyItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartFrequencySettingItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorParameterItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorSettingItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartSettingItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartTypeItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.IntradayDisplayItem
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The chart settings screen: chart type, intraday display, indicators and overlays with their
 * parameters, and the frequency of each period.
 */
class ChartsSettingsViewModel(private val chartsSettingsUseCases: ChartsSettingsUseCases) : ViewModel() {

    /** Parameter values are read once per collection, so a change triggers a new read. */
    private val parametersVersion = MutableStateFlow(0)

    /**
     * Offers every ChartTypeItem, with the stored or default type selected.
     */
    val chartTypeSetting: StateFlow<UiState<ChartSettingItem<ChartTypeItem>>> =
        chartsSettingsUseCases.getChartType()
            .map { ChartSettingItem(ChartTypeItem.values().toList(), ChartTypeItem.fromEntity(it)) }
            .asUiState(viewModelScope)

    val intradayDisplaySetting: StateFlow<UiState<ChartSettingItem<IntradayDisplayItem>>> =
        chartsSettingsUseCases.getIntradayDisplay()
            .map { ChartSettingItem(IntradayDisplayItem.values().toList(), IntradayDisplayItem.fromEntity(it)) }
            .asUiState(viewModelScope)

    /**
     * Built from MOVING_AVERAGE_CONVERGENCE_DIVERGENCE and VOLUME; overlays below uses the three
     * overlay entities instead.
     */
    val indicators: StateFlow<UiState<List<ChartIndicatorSettingItem>>> =
        indicatorSettings(chartsSettingsUseCases.indicators, chartsSettingsUseCases.getActiveIndicator())
            .asUiState(viewModelScope)

    val overlays: StateFlow<UiState<List<ChartIndicatorSettingItem>>> =
        indicatorSettings(chartsSettingsUseCases.overlays, chartsSettingsUseCases.getActiveOverlay())
            .asUiState(viewModelScope)

    /**
     * One entry per period, in the order of the period list, each offering its available
     * frequencies with the default first.
     */
    val frequencies: StateFlow<UiState<List<ChartFrequencySettingItem>>> =
        chartsSettingsUseCases.getPeriodsFrequency()
            .map { frequencies ->
                frequencies.map { (period, frequency) ->
                    ChartFrequencySettingItem(
                        period = PeriodItem.fromEntity(period),
                        frequencies = chartsSettingsUseCases.getAvailableFrequencies(period).map(ChartFrequencyItem::fromEntity),
                        selectedFrequency = ChartFrequencyItem.fromEntity(frequency),
                    )
                }
            }
            .asUiState(viewModelScope)

    /**
     * Pairs each indicator with its parameter list by position and marks the one equal to the
     * active entity; mapNotNull drops any indicator that has no item.
     */
    private fun indicatorSettings(
        indicators: List<ChartIndicatorEntity>,
        active: Flow<ChartIndicatorEntity>,
    ): Flow<List<ChartIndicatorSettingItem>> {
        // Each version change cancels the previous reads and starts fresh ones, which pick up
        // edited values.
        val parameters = parametersVersion.flatMapLatest {
            // combine waits until every indicator's flow has emitted and keeps the list in the
            // order of indicators, which the zip below depends on.
            combine(indicators.map { chartsSettingsUseCases.getIndicatorParameters(it) }) { it.toList() }
        }
        // At most one item is active. With VOLUME active, VOLUME's item has isActive true and
        // MACD's has false; with NONE, all are false.
        return combine(active, parameters) { activeIndicator, parametersList ->
            indicators.zip(parametersList).mapNotNull { (indicator, indicatorParameters) ->
                ChartIndicatorItem.fromEntity(indicator)?.let { item ->
                    ChartIndicatorSettingItem(
                        indicator = item,
                        isActive = indicator == activeIndicator,
                        parameters = indicatorParameters.map(ChartIndicatorParameterItem::fromEntity),
                    )
                }
            }
        }
    }

    fun setChartType(chartType: ChartTypeItem) = chartsSettingsUseCases.setChartType(chartType.toEntity())

    fun setIntradayDisplay(intradayDisplay: IntradayDisplayItem) =
        chartsSettingsUseCases.setIntradayDisplay(intradayDisplay.toEntity())

    fun setIndicatorState(indicator: ChartIndicatorItem, isActive: Boolean) =
        chartsSettingsUseCases.setIndicatorState(indicator.toEntity(), isActive)

    fun setOverlayState(overlay: ChartIndicatorItem, isActive: Boolean) =
        chartsSettingsUseCases.setOverlayState(overlay.toEntity(), isActive)

    fun setIndicatorParameterValue(indicator: ChartIndicatorItem, parameter: ChartIndicatorParameterItem, value: Float) {
        // The item's type is turned into the domain type through toEntity; the item's own value is
        // ignored in favour of value.
        chartsSettingsUseCases.setIndicatorParameterValue(indicator.toEntity(), parameter.toEntity().type, value)
        // Incremented after the write call, so the restarted reads in indicatorSettings come after
        // it; both indicators and overlays re-read.
        parametersVersion.value++
    }

    fun setPeriodFrequency(period: PeriodItem, frequency: ChartFrequencyItem) =
        chartsSettingsUseCases.setPeriodFrequency(period.toEntity(), frequency.toEntity())
}
