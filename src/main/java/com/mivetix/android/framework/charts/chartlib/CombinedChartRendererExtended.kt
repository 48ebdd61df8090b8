/*
 * Builds the list of sub-renderers for a combined chart, one for each data type in the chart's
 * draw order. It swaps in the extended bar, line and candle renderers, while bubble and scatter
 * keep the library ones. The bar and candle parameters given to the constructor are handed to
 * their renderers, and the init block rebuilds the list once those parameters are set.
 */
package com.mivetix.android.framework.charts.chartlib

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider
import com.github.mikephil.charting.renderer.BubbleChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.ScatterChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The extended [CombinedChartRenderer]
 *
 * @property barChartRendererParams the [BarChartParameters]
 * @property candleStickChartParameters the [CandleStickChartParameters]
 */
class CombinedChartRendererExtended(
        chart: CombinedChart,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler,
        private val barChartRendererParams: BarChartParameters = BarChartParameters(),
        private val candleStickChartParameters: CandleStickChartParameters = CandleStickChartParameters()
) : CombinedChartRenderer(chart, animator, viewPortHandler) {

    // The parent's constructor calls createRenderers() before the parameters above are set, so the
    // renderers are made again once they are.
    init {
        createRenderers()
    }

    /**
     * create the [BarChartRendererExtended], [LineChartRendererExtended], [CandleStickRendererExtended] instead of the original ones
     */
    override fun createRenderers() {
        // The field's type is non-null, so the compiler warning is suppressed. This check is what
        // makes the call from the parent constructor return without building anything.
        @Suppress("SENSELESS_COMPARISON")
        if (barChartRendererParams == null) return

        // Clearing first makes each later call replace the renderers rather than append a second
        // set.
        mRenderers.clear()

        // mChart is a weak reference; if the chart is gone or is not a CombinedChart, nothing is
        // added and the list stays empty.
        val chart = mChart.get() as? CombinedChart

        chart?.let {
            // Renderers are added in draw order, and a type whose data is null is skipped. For
            // example, drawOrder [BAR, LINE, CANDLE] with no candle data gives
            // [BarChartRendererExtended, LineChartRendererExtended].
            it.drawOrder.forEach { order ->

                when (order) {
                    CombinedChart.DrawOrder.BAR -> {
                        if (it.barData != null) {
                            mRenderers.add(BarChartRendererExtended(it as BarDataProvider, mAnimator, mViewPortHandler, barChartRendererParams))
                        }
                    }
                    CombinedChart.DrawOrder.BUBBLE -> {
                        if (it.bubbleData != null) {
                            mRenderers.add(BubbleChartRenderer(it as BubbleDataProvider, mAnimator, mViewPortHandler))
                        }
                    }
                    CombinedChart.DrawOrder.LINE -> {
                        if (it.lineData != null) {
                            mRenderers.add(LineChartRendererExtended(it as LineDataProvider, mAnimator, mViewPortHandler))
                        }
                    }
                    CombinedChart.DrawOrder.CANDLE -> {
                        if (it.candleData != null)
                            mRenderers.add(CandleStickRendererExtended(it as CandleDataProvider, mAnimator, mViewPortHandler, candleStickChartParameters))
                    }
                    CombinedChart.DrawOrder.SCATTER -> {
                        if (it.scatterData != null) {
                            mRenderers.add(ScatterChartRenderer(it as ScatterDataProvider, mAnimator, mViewPortHandler))
                        }
                    }
                    // A null entry in drawOrder adds no renderer.
                    null -> {
                    }
                }
            }
        }
    }
}
