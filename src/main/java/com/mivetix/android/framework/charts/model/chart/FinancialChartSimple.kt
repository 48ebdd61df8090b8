package com.mivetix.android.framework.charts.model.chart

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.annotation.ColorInt
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.data.BaseDataSet
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.mivetix.android.framework.charts.chartlib.BarChartParameters
import com.mivetix.android.framework.charts.chartlib.CandleStickChartParameters
import com.mivetix.android.framework.charts.chartlib.CombinedChartRendererExtended
import com.mivetix.android.framework.charts.chartlib.XAxisRendererExtended
import com.mivetix.android.framework.charts.listener.LinkedTouchListener
import com.mivetix.android.framework.charts.model.Chart

/**
 * One [CombinedChart] of [FinancialCharts] with its look: axes, legend and grid in the theme
 * colours, the extended renderers, and touch linking to another chart. Axis settings are staged
 * in a [Config] by [updateConfig] and pushed to the chart by [applyConfig].
 */
internal class FinancialChartSimple(
    val chart: CombinedChart,
    options: ChartOptions,
    typeface: Typeface?,
    @ColorInt labelColor: Int,
    @ColorInt private val highlightColor: Int,
    @ColorInt gridColor: Int,
    @ColorInt noDataColor: Int,
) {

    /** Axis settings waiting for [applyConfig]. */
    class Config {
        val xAxisConfig = XAxisConfig()
        val leftAxisConfig = AxisConfig()
        val rightAxisConfig = AxisConfig()
        val graphConfig = GraphConfig()
    }

    class XAxisConfig {
        var isEnabled: Boolean = true
        var granularity: Float = 1f
        var formatter: ValueFormatter? = null

        /** Room before the first and after the last value, in x units. */
        var sideSpace: Float = 0f
    }

    /**
     * Settings of a y axis. [minValue] and [maxValue] are applied once by the next [applyConfig]
     * and then cleared, so a bound set for one data set does not stay for the next.
     */
    class AxisConfig {
        var isEnabled: Boolean = true
        var spaceTop: Float = DEFAULT_SPACE
        var spaceBottom: Float = DEFAULT_SPACE
        var formatter: ValueFormatter? = null
        var minValue: Float? = null
        var maxValue: Float? = null
        var labelCount: Int = DEFAULT_LABEL_COUNT
        var forceLabelCount: Boolean = false
        var lines: List<LimitLine> = emptyList()
            private set

        fun setLines(limitLines: List<LimitLine>) {
            lines = limitLines
        }
    }

    class GraphConfig {
        var isLegendEnabled: Boolean = false
    }

    /** Only a fullscreen chart takes touches (pan, zoom, highlight); a small one lets taps through. */
    var options: ChartOptions = options
        set(value) {
            field = value
            chart.setTouchEnabled(value.fullscreen)
        }

    /** Formats the y labels when the axis config sets no formatter, and the data values. */
    var valueFormatter: ValueFormatter = Chart.decimalFormatter

    val candleParameters = CandleStickChartParameters()

    val xAxisRenderer = XAxisRendererExtended(
        chart.viewPortHandler,
        chart.xAxis,
        chart.getTransformer(YAxis.AxisDependency.LEFT),
    )

    private val config = Config()

    private val touchListener = LinkedTouchListener(chart, chart.viewPortHandler.matrixTouch, DRAG_TRIGGER_DISTANCE)

    init {
        chart.renderer = CombinedChartRendererExtended(
            chart,
            chart.animator,
            chart.viewPortHandler,
            BarChartParameters(),
            candleParameters,
        )
        chart.setXAxisRenderer(xAxisRenderer)
        chart.setOnTouchListener(touchListener)
        chart.setTouchEnabled(options.fullscreen)
        chart.setScaleYEnabled(false)
        chart.setDoubleTapToZoomEnabled(false)
        chart.description.isEnabled = false
        chart.setNoDataTextColor(noDataColor)
        typeface?.let { chart.setNoDataTextTypeface(it) }
        chart.legend.apply {
            textColor = labelColor
            this.typeface = typeface
        }
        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            textColor = labelColor
            this.typeface = typeface
            this.gridColor = gridColor
            setDrawAxisLine(false)
        }
        listOf(chart.axisLeft, chart.axisRight).forEach { axis ->
            axis.textColor = labelColor
            axis.typeface = typeface
            axis.gridColor = gridColor
            axis.setDrawAxisLine(false)
        }
        // The left axis draws the horizontal grid, once.
        chart.axisRight.setDrawGridLines(false)
    }

    fun updateConfig(update: (Config) -> Unit) {
        update(config)
    }

    /** Pushes the staged [Config] to the chart's axes and legend. */
    fun applyConfig() {
        with(chart.xAxis) {
            isEnabled = config.xAxisConfig.isEnabled
            granularity = config.xAxisConfig.granularity
            valueFormatter = config.xAxisConfig.formatter
            spaceMin = config.xAxisConfig.sideSpace
            spaceMax = config.xAxisConfig.sideSpace
        }
        applyAxisConfig(chart.axisLeft, config.leftAxisConfig)
        applyAxisConfig(chart.axisRight, config.rightAxisConfig)
        chart.legend.isEnabled = config.graphConfig.isLegendEnabled
        chart.notifyDataSetChanged()
    }

    private fun applyAxisConfig(axis: YAxis, axisConfig: AxisConfig) {
        axis.isEnabled = axisConfig.isEnabled
        axis.spaceTop = axisConfig.spaceTop
        axis.spaceBottom = axisConfig.spaceBottom
        axis.valueFormatter = axisConfig.formatter ?: valueFormatter
        axisConfig.minValue?.let { axis.axisMinimum = it } ?: axis.resetAxisMinimum()
        axisConfig.maxValue?.let { axis.axisMaximum = it } ?: axis.resetAxisMaximum()
        axisConfig.minValue = null
        axisConfig.maxValue = null
        axis.removeAllLimitLines()
        axisConfig.lines.forEach(axis::addLimitLine)
        axis.setLabelCount(axisConfig.labelCount, axisConfig.forceLabelCount)
    }

    /** Pans and zooms of this chart are copied to [other]. */
    fun linkChart(other: FinancialChartSimple) {
        touchListener.linkChart(other.chart)
    }

    /**
     * Shows [data], or the no-data text for null. Offsets go back to automatic, since they depend
     * on the new labels. Data sets get the highlight colour, unless styled without highlight.
     */
    fun setData(data: CombinedData?) {
        chart.resetViewPortOffsets()
        if (data == null) {
            chart.clear()
            return
        }
        data.dataSets.forEach { dataSet ->
            (dataSet as? BarLineScatterCandleBubbleDataSet<*>)?.let {
                if (it.highLightColor != Color.TRANSPARENT) it.highLightColor = highlightColor
            }
            (dataSet as? BaseDataSet<*>)?.valueFormatter = valueFormatter
        }
        chart.data = data
    }

    /** Gives this chart the x range of [other], so both show the same times one above the other. */
    fun setXAxisFrom(other: FinancialChartSimple) {
        val otherAxis = other.chart.xAxis
        if (other.chart.data == null) {
            chart.xAxis.resetAxisMinimum()
            chart.xAxis.resetAxisMaximum()
        } else {
            chart.xAxis.axisMinimum = otherAxis.axisMinimum
            chart.xAxis.axisMaximum = otherAxis.axisMaximum
        }
        chart.notifyDataSetChanged()
    }

    fun leftOffset(): Float = computedViewPort().offsetLeft()

    fun rightOffset(): Float = computedViewPort().offsetRight()

    fun topOffset(): Float = computedViewPort().offsetTop()

    fun bottomOffset(): Float = computedViewPort().offsetBottom()

    private fun computedViewPort(): ViewPortHandler {
        chart.calculateOffsets()
        return chart.viewPortHandler
    }

    fun updateViewPort(update: (ViewPortHandler) -> Unit) {
        update(chart.viewPortHandler)
    }

    fun show() {
        chart.visibility = View.VISIBLE
    }

    fun hide() {
        chart.visibility = View.GONE
    }

    /** Ends a running fling. */
    fun stopDeceleration() {
        touchListener.stopDeceleration()
    }

    fun invalidate() {
        chart.invalidate()
    }

    private companion object {
        const val DEFAULT_SPACE = 10f
        const val DEFAULT_LABEL_COUNT = 6
        const val DRAG_TRIGGER_DISTANCE = 3f
    }
}
