package com.mivetix.android.framework.chartsV2.settings.domain.model

/**
 * One parameter of an indicator, e.g. a computation period of 20 entries.
 */
data class ChartIndicatorParameterEntity(
    val type: Type,
    val value: Float,
) {
    enum class Type {
        COMPUTATION_PERIOD,
        COMPUTATION_PERIOD_LONG,
        COMPUTATION_PERIOD_MEDIUM,
        COMPUTATION_PERIOD_SHORT,
        SIGNAL_COMPUTATION_PERIOD,
        STANDARD_DEVIATION_MULTIPLIER,
    }
}
