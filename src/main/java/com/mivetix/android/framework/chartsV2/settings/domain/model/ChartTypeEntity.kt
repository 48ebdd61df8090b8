/*
 * Chart styles to draw prices in; nothing stored means LINE_CHART.
 */
package com.mivetix.android.framework.chartsV2.settings.domain.model

enum class ChartTypeEntity {
    CANDLESTICKS,
    LINE_CHART,
}
