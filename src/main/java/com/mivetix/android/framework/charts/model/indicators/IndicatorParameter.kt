/*
 * Converts each indicator entity's defaultParameters into parameter items through
 * ChartIndicatorParameterItem.fromEntity. The four named values hold these lists for fixed
 * indicators, built once when the object is first used, while getDefaults builds them again for
 * every ChartIndicatorItem.
 */
package com.mivetix.android.framework.charts.model.indicators

import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartIndicatorEntity
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorParameterItem

/**
 * Default parameters of each indicator (from [ChartIndicatorEntity]), used while the user has set
 * none.
 */
object IndicatorParameter {

    val BOLLINGER_DEFAULT = ChartIndicatorEntity.BOLLINGER_BANDS.defaultItems()

    val MOVING_AVERAGE_DEFAULT = ChartIndicatorEntity.MOVING_AVERAGE.defaultItems()

    val EXPONENTIAL_MOVING_AVERAGE_DEFAULT = ChartIndicatorEntity.EXPONENTIAL_MOVING_AVERAGE.defaultItems()

    val MACD_DEFAULT = ChartIndicatorEntity.MOVING_AVERAGE_CONVERGENCE_DIVERGENCE.defaultItems()

    /**
     * Builds a new map on each call, with one key per ChartIndicatorItem value, by turning each
     * item into its entity first.
     */
    fun getDefaults(): Map<ChartIndicatorItem, List<ChartIndicatorParameterItem>> =
        ChartIndicatorItem.values().associateWith { it.toEntity().defaultItems() }

    private fun ChartIndicatorEntity.defaultItems() = defaultParameters.map(ChartIndicatorParameterItem::fromEntity)
}
