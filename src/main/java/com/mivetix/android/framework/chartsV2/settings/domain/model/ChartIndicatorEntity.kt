/*
 * Each constant decides, through isOverlay, which settings list it joins, and supplies the
 * parameters returned when none are stored. ChartIndicatorItem converts to and from it by constant
 * name.
 */
package com.mivetix.android.framework.chartsV2.settings.domain.model

import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartIndicatorParameterEntity.Type

/**
 * Indicators drawn under the chart (volume, MACD) or over it (the others), with the parameters
 * they start with. NONE stands for "no indicator".
 */
enum class ChartIndicatorEntity(
    val isOverlay: Boolean,
    val defaultParameters: List<ChartIndicatorParameterEntity>,
) {
    /**
     * An overlay with one period of 20 and a deviation multiplier of 2.
     */
    BOLLINGER_BANDS(
        true,
        listOf(
            ChartIndicatorParameterEntity(Type.COMPUTATION_PERIOD, 20f),
            ChartIndicatorParameterEntity(Type.STANDARD_DEVIATION_MULTIPLIER, 2f),
        ),
    ),
    EXPONENTIAL_MOVING_AVERAGE(
        true,
        listOf(
            ChartIndicatorParameterEntity(Type.COMPUTATION_PERIOD_SHORT, 12f),
            ChartIndicatorParameterEntity(Type.COMPUTATION_PERIOD_MEDIUM, 26f),
            ChartIndicatorParameterEntity(Type.COMPUTATION_PERIOD_LONG, 50f),
        ),
    ),
    MOVING_AVERAGE(
        true,
        listOf(
            ChartIndicatorParameterEntity(Type.COMPUTATION_PERIOD_SHORT, 20f),
            ChartIndicatorParameterEntity(Type.COMPUTATION_PERIOD_MEDIUM, 50f),
            ChartIndicatorParameterEntity(Type.COMPUTATION_PERIOD_LONG, 100f),
        ),
    ),
    /**
     * Not an overlay, so it appears in the indicators list alongside VOLUME.
     */
    MOVING_AVERAGE_CONVERGENCE_DIVERGENCE(
        false,
        listOf(
            ChartIndicatorParameterEntity(Type.COMPUTATION_PERIOD_SHORT, 12f),
            ChartIndicatorParameterEntity(Type.COMPUTATION_PERIOD_LONG, 26f),
            ChartIndicatorParameterEntity(Type.SIGNAL_COMPUTATION_PERIOD, 9f),
        ),
    ),
    /**
     * Excluded from both lists; it is stored to mean there is no active indicator or overlay.
     */
    NONE(false, emptyList()),
    /**
     * Its parameters are empty, so reading them yields an empty list; it is also the default
     * active indicator.
     */
    VOLUME(false, emptyList()),
}
