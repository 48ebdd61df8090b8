/*
 * Overrides the half width the candle renderer uses, so candle bodies can get a fixed x width set
 * at runtime through the shared, mutable CandleStickChartParameters.
 */
package com.mivetix.android.framework.charts.chartlib

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import com.github.mikephil.charting.renderer.CandleStickChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The extended candle renderer: body width follows [parameters] when a custom granularity is set.
 */
class CandleStickRendererExtended(
    chart: CandleDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val parameters: CandleStickChartParameters,
) : CandleStickChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Half of the granularity, read on each call. A granularity of 3600 gives a body from x - 1800
     * to x + 1800; with the flag on and the default of 0, bodies have no width.
     */
    override fun getCandleHalfWidth(dataSet: ICandleDataSet): Float =
        if (parameters.isUseCustomGranularity) parameters.candleGranularity / 2f else super.getCandleHalfWidth(dataSet)
}
