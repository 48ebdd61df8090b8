/*
 * Overrides the half width the bar renderer uses, so bars can get a fixed x width set at runtime
 * through the shared, mutable BarChartParameters.
 */
package com.mivetix.android.framework.charts.chartlib

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The extended bar renderer: bar width follows [parameters] when a custom granularity is set.
 */
class BarChartRendererExtended(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val parameters: BarChartParameters,
) : BarChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Half of the granularity, read on each call. A granularity of 60 gives bars from x - 30 to x
     * + 30; with the flag off, the base renderer's half width is used.
     */
    override fun getBarHalfWidth(dataSet: IBarDataSet): Float =
        if (parameters.isUseCustomGranularity) parameters.barGranularity / 2f else super.getBarHalfWidth(dataSet)
}
