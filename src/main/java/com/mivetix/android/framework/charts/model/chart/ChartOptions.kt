/*
 * Holds mutable chart display options and derives the active indicator, overlay, parameters and
 * frequency from them. The lower indicator is exposed only in fullscreen and is the first active
 * non-overlay entry in indicatorsParameters, while the overlay is the first active overlay entry.
 * The frequency comes from looking up currentPeriod in periodParameters, and
 * addYesterdayClosePoint combines period, frequency and chart type.
 */
package com.mivetix.android.framework.charts.model.chart

import com.mivetix.android.framework.charts.model.indicators.IndicatorParameter
import com.mivetix.android.framework.charts.model.time.Frequency
import com.mivetix.android.framework.charts.model.time.PeriodParameter
import com.mivetix.android.framework.chartsV2.chart.domain.model.PeriodEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartTypeEntity
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorParameterItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorSettingItem

class ChartOptions(
    var fullscreen: Boolean = false,
    var fullday: Boolean = false,
    var type: ChartTypeEntity = ChartTypeEntity.LINE_CHART,
    var hasVolume: Boolean = false,
    var indicatorsParameters: List<ChartIndicatorSettingItem> = emptyList(),
    var periodParameters: Map<PeriodEntity, PeriodParameter>? = null,
    var currentPeriod: PeriodEntity = PeriodEntity.Intraday,
    var needHighPrecisionValue: Boolean = false
) {

    /**
     * Null unless fullscreen; list order decides which active indicator wins.
     */
    val indicator: ChartIndicatorItem?
        get() = if (fullscreen) indicatorsParameters.firstOrNull { !it.indicator.isOverlay && it.isActive }?.indicator else null

    fun displayIndicator(): Boolean {
        // The volume indicator is shown only when hasVolume is set.
        return fullscreen && indicator != null && (indicator != ChartIndicatorItem.VOLUME || hasVolume)
    }

    val overlay: ChartIndicatorItem?
        get() = getFirstActiveOverlay()?.indicator

    val overlayParameter: List<ChartIndicatorParameterItem>?
        get() = getFirstActiveOverlay()?.parameters

    fun getParameter(indicator: ChartIndicatorItem): List<ChartIndicatorParameterItem>? {
        // An entry matches whether active or not; when none matches, the defaults map entry is
        // returned, which may itself be null.
        return indicatorsParameters.firstOrNull { it.indicator == indicator }?.parameters
            ?: return IndicatorParameter.getDefaults()[indicator]
    }

    val periodFrequency: Frequency?
        get() = periodParameters?.get(currentPeriod)?.selectedFrequency

    /***
     * Display yesterday close point in linear chart if on intraday && live mode
     */
    fun addYesterdayClosePoint(): Boolean {
        return currentPeriod is PeriodEntity.IntradayPeriod && periodFrequency == Frequency.LIVE && type == ChartTypeEntity.LINE_CHART
    }

    private fun getFirstActiveOverlay(): ChartIndicatorSettingItem? {
        // Shared by overlay and overlayParameter, so both always describe the same entry.
        return indicatorsParameters.firstOrNull { it.indicator.isOverlay && it.isActive }
    }
}
