package com.mivetix.android.framework.chartsV2.settings.domain.model

import com.mivetix.android.framework.charts.model.ChartModel
import com.mivetix.android.framework.charts.model.chart.ChartOptions

/**
 * A chart ready to draw: its points and header with the options (type, period, indicators) to
 * draw it with.
 */
data class ChartDataEntity(
    val model: ChartModel,
    val options: ChartOptions,
)
