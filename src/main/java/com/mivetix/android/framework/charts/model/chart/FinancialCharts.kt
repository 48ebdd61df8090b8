/*
 * Builds and keeps in step a main price chart and an optional bottom chart for volume or MACD,
 * both backed by CombinedChart views. A caller passes a ChartModel to setData, which derives a
 * ChartContext and builds a single main line data set. It then feeds that set to the main line,
 * candle and overlay data and to the bottom indicator data. Axis and legend configuration is
 * staged through updateConfig, applied once per update, and then the two viewports are aligned.
 * The object also listens to gestures on both charts so that scrolling momentum stops on both
 * together.
 */
package com.mivetix.android.framework.charts.model.chart

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.toArgb
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.mivetix.android.framework.charts.chartlib.LineDataSetExtended
import com.mivetix.android.framework.charts.data.formatter.DateFormatter
import com.mivetix.android.framework.charts.data.formatter.IXAxisFormatter
import com.mivetix.android.framework.charts.data.formatter.IntradayFormatter
import com.mivetix.android.framework.charts.data.formatter.PercentFormatter
import com.mivetix.android.framework.charts.extension.dataset.setFinancialColors
import com.mivetix.android.framework.charts.extension.indicators.getBollingerBands
import com.mivetix.android.framework.charts.extension.indicators.getExponentialMovingAverages
import com.mivetix.android.framework.charts.extension.indicators.getMACD
import com.mivetix.android.framework.charts.extension.indicators.getMovingAverages
import com.mivetix.android.framework.charts.model.Chart
import com.mivetix.android.framework.charts.model.ChartModel
import com.mivetix.android.framework.charts.model.time.TimeRanges
import com.mivetix.android.framework.chartsV2.chart.domain.model.PeriodEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartTypeEntity
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorParameterItem
import com.mivetix.android.framework.common.ui.SQColors
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Takes colors as raw ARGB ints; the public constructor below maps a SQColors palette onto them.
 */
class FinancialCharts private constructor(
    mainChartView: CombinedChart,
    bottomChartView: CombinedChart?,
    private val context: Context,
    options: ChartOptions,
    typeface: Typeface?,
    @ColorInt private val highlightColor: Int,
    @ColorInt private val positiveColor: Int,
    @ColorInt private val negativeColor: Int,
    @ColorInt private val neutralColor: Int,
    @ColorInt labelColor: Int,
    @ColorInt gridColor: Int,
    @ColorInt noDataColor: Int,
    verticalSpacing: Float,
    private val barWidth: Float,
) : OnChartGestureListener {

    /**
     * Only forwards the new options to both wrapped charts; data built from the previous options
     * stays on screen until setData runs again.
     */
    var options = options
        set(value) {
            field = value
            mainChart.options = value
            bottomChart?.options = value
        }

    private val mainChart: FinancialChartSimple = FinancialChartSimple(
        mainChartView,
        options,
        typeface,
        labelColor,
        highlightColor,
        gridColor,
        noDataColor,
    )

    /**
     * Null when no bottom view is given, so every later use goes through a safe call or a null
     * check.
     */
    private val bottomChart: FinancialChartSimple? = bottomChartView?.let {
        FinancialChartSimple(
            it,
            options,
            typeface,
            labelColor,
            highlightColor,
            gridColor,
            noDataColor,
        )
    }

    /**
     * @param mainChartView The chart dedicated to candlestick/line/technical indicators.
     * @param bottomChartView The chart dedicated to tech indicators (and volume). Might be null, in
     * which case it should feel that the only usable views are [mainChartView]'s ones.
     */
    constructor(
        mainChartView: CombinedChart,
        bottomChartView: CombinedChart?,
        options: ChartOptions,
        typeface: Typeface?,
        colors: SQColors,
        verticalSpacing: Float,
        barWidth: Float,
    ) : this(
        mainChartView,
        bottomChartView,
        mainChartView.context,
        options,
        typeface,
        colors.brand00.toArgb(),
        colors.semanticPositive.toArgb(),
        colors.semanticNegative.toArgb(),
        colors.semanticNeutral.toArgb(),
        colors.core02.toArgb(),
        colors.core06.toArgb(),
        colors.core03.toArgb(),
        verticalSpacing,
        barWidth,
    )

    /**
     * Holds the last built bottom data and also decides, through hasBottomChart, whether the
     * bottom chart is shown and whether the main chart keeps its own x labels.
     */
    private var bottomChartData: CombinedData? = null

    init {
        // The main chart gets extra space below its plot and the bottom chart gets the same space
        // above, so the two plots keep a gap between them.
        mainChart.updateConfig { config ->
            config.rightAxisConfig.spaceBottom = verticalSpacing
            config.leftAxisConfig.spaceBottom = verticalSpacing
        }
        mainChart.chart.onChartGestureListener = this
        mainChart.valueFormatter =
            if (options.needHighPrecisionValue) Chart.highPrecisionDecimalFormatter else Chart.decimalFormatter
        bottomChart?.let {
            bottomChart.updateConfig { config ->
                config.rightAxisConfig.isEnabled = false
                config.leftAxisConfig.spaceTop = verticalSpacing
            }
            // Each chart is linked to the other, and both report gestures to this object, so
            // onChartGestureEnd acts on the pair.
            mainChart.linkChart(bottomChart)
            bottomChart.linkChart(mainChart)
            bottomChart.chart.onChartGestureListener = this
            bottomChart.valueFormatter = Chart.volumeFormatter
        }
    }
    /**
     * Method to refresh the charts.
     */
    fun invalidate() {
        mainChart.invalidate()
        bottomChart?.invalidate()
    }

    /**
     * Data and configuration have to be applied in this order: build the data, stage and apply the
     * configs, set the data, copy the x axis onto the bottom chart, then align the viewports using
     * the offsets that result.
     */
    fun setData(chartModel: ChartModel?) {
        // Clears any fixed minimum on the bottom left axis, since the volume branch pins it to 0
        // and MACD data can go below zero.
        bottomChart?.chart?.axisLeft?.resetAxisMinimum()
        if (chartModel == null) {
            mainChart.setData(null)
            bottomChart?.setData(null)
            bottomChart?.setXAxisFrom(mainChart)
        } else {
            val chartContext = ChartContext.from(chartModel, options, highlightColor)

            val mainLineDataSet = getMainLineDataSet(chartModel, chartContext)
            val mainChartData = getMainChartData(chartModel, chartContext, mainLineDataSet)
            // Computed before updateConfigs because hasBottomChart, which the x axis setup and the
            // formatter choice read, depends on this value.
            bottomChartData = getBottomChartData(chartModel, chartContext, mainLineDataSet)
            updateConfigs(chartModel, chartContext)

            mainChart.setData(mainChartData)
            bottomChart?.setData(bottomChartData)
            bottomChart?.setXAxisFrom(mainChart)
            updateViewports(chartContext)
        }

        if (hasBottomChart()) {
            bottomChart?.show()
        } else {
            bottomChart?.hide()
        }

        // Adjust scale UX
        onChartGestureEnd(null, null)
    }

    /**
     * Either part may be null: line data is missing when there is no main line set and no overlay,
     * and candle data is missing unless the chart type is candlesticks.
     */
    private fun getMainChartData(chartModel: ChartModel, update: ChartContext, mainLineDataSet: LineDataSet?): CombinedData {
        val lineData = getLineData(chartModel, update, mainLineDataSet)
        val candleData = getCandleData(chartModel, update)
        return CombinedData().apply {
            setData(lineData)
            setData(candleData)
        }
    }

    private fun updateConfigs(chartModel: ChartModel, update: ChartContext) {
        val xAxisFormatter = getXAxisFormatter(chartModel, update.timeRange, update.timezone)
        mainChart.candleParameters.apply {
            isUseCustomGranularity = update.isDayPeriod
            // Candle width is three quarters of the context granularity; for example a granularity
            // of 60 gives 45.
            candleGranularity = CANDLE_GRANULARITY_RATIO * update.granularity
        }
        // Both charts get the same custom x entries so their labels and grid lines line up.
        mainChart.xAxisRenderer.setCustomEntries(update.xAxisEntries)
        bottomChart?.xAxisRenderer?.setCustomEntries(update.xAxisEntries)

        mainChart.updateConfig { config ->

            val yesterdayLineList = update.yesterdayLineList

            // With no points both bounds fall back to 0, and unless yesterday lines widen them,
            // the range collapses to a single value.
            var min = chartModel.points.minByOrNull { it.close }?.close ?: 0f
            var max = chartModel.points.maxByOrNull { it.close }?.close ?: 0f

            // The reference lines are folded into the range so they stay inside the visible axis.
            if (yesterdayLineList.isNotEmpty()) {
                min = min(min, yesterdayLineList.minBy { it.limit }.limit)
                max = max(max, yesterdayLineList.maxBy { it.limit }.limit)
            }

            // The axis space values are read as percentages of the data span; for example min 90,
            // max 110 and a space of 10 on each side give unit 0.2 and an axis from 88 to 112.
            val unit = abs(max - min) / ONE_HUNDRED
            val minAxis = min - unit * mainChart.chart.axisLeft.spaceBottom
            val maxAxis = max + unit * mainChart.chart.axisLeft.spaceTop

            with(config) {
                xAxisConfig.granularity = update.xGranularity
                xAxisConfig.formatter = xAxisFormatter
                // The main chart shows x labels only while there is no bottom chart data.
                xAxisConfig.isEnabled = !hasBottomChart()
                xAxisConfig.sideSpace = update.sideSpaceVal

                // Both y axes get the same bounds, so the right axis percentages, taken against
                // the reference price, sit level with the left axis prices.
                leftAxisConfig.formatter = if (options.needHighPrecisionValue) Chart.highPrecisionDecimalFormatter else Chart.decimalFormatter
                leftAxisConfig.maxValue = maxAxis
                leftAxisConfig.minValue = minAxis

                rightAxisConfig.formatter = PercentFormatter(update.referencePrice)
                rightAxisConfig.setLines(yesterdayLineList)
                rightAxisConfig.maxValue = maxAxis
                rightAxisConfig.minValue = minAxis
            }
        }

        bottomChart?.updateConfig { config ->
            with(config) {
                xAxisConfig.granularity = update.xGranularity
                xAxisConfig.sideSpace = update.sideSpaceVal
                xAxisConfig.formatter = xAxisFormatter
                leftAxisConfig.isEnabled = true
                leftAxisConfig.labelCount = 2
                leftAxisConfig.forceLabelCount = false
            }
        }

        // Applies everything staged since the previous apply, including the legend flag set by
        // setupLegend and the bottom axis settings from getBottomChartData.
        mainChart.applyConfig()
        bottomChart?.applyConfig()
    }

    /**
     * Both charts take the larger of their left and right offsets so the two plot areas share
     * horizontal edges. The main chart's bottom offset and the bottom chart's top offset are
     * zeroed so the plots meet.
     */
    private fun updateViewports(update: ChartContext) {
        // Without bottom data, the main chart keeps its own offsets and scale limits.
        val bottomChart = bottomChart.takeIf { hasBottomChart() } ?: return
        val left = mainChart.leftOffset().coerceAtLeast(bottomChart.leftOffset())
        val right = mainChart.rightOffset().coerceAtLeast(bottomChart.rightOffset())
        val top = mainChart.topOffset()
        val bottom = bottomChart.bottomOffset()

        mainChart.apply {
            chart.setViewPortOffsets(
                left,
                top,
                right,
                0f,
            )

            updateViewPort {
                // Vertical zoom is locked at 1 on both charts, so pinching only zooms
                // horizontally, up to the limit from the context.
                it.setMinimumScaleY(1f)
                it.setMaximumScaleY(1f)
                it.setMaximumScaleX(update.xMaxScale)
            }
        }
        bottomChart.apply {
            chart.setViewPortOffsets(
                left,
                0f,
                right,
                bottom,
            )
            updateViewPort {
                it.setMinimumScaleY(1f)
                it.setMaximumScaleY(1f)
                it.setMaximumScaleX(update.xMaxScale)
            }
        }
    }

    internal fun hasBottomChart() = bottomChartData != null

    /**
     * The main line set is drawn only for line charts, but it always serves as the input for the
     * overlays.
     */
    private fun getLineData(chartModel: ChartModel, update: ChartContext, mainLineDataSet: LineDataSet?): LineData? {
        if (mainLineDataSet == null) {
            return null
        }
        val dataSets = mutableListOf<ILineDataSet>()
        if (options.type == ChartTypeEntity.LINE_CHART) {
            dataSets.add(mainLineDataSet)
        }
        // Only monitor one overlay so far
        val params = options.overlayParameter
        // Only one overlay type is computed per update, picked from options.overlay.
        val overlaySeries = when (options.overlay) {
            ChartIndicatorItem.BOLLINGER_BANDS -> mainLineDataSet.getBollingerBands(context, params)
            ChartIndicatorItem.EXPONENTIAL_MOVING_AVERAGE -> mainLineDataSet.getExponentialMovingAverages(context, params)
            ChartIndicatorItem.MOVING_AVERAGE -> mainLineDataSet.getMovingAverages(context, params)
            else -> null
        }
        overlaySeries?.let { dataSets.addAll(overlaySeries) }

        setupLegend(overlaySeries)

        val lastValue = chartModel.lastClose
        // For a full-day intraday view, a single invisible point at the end of the session
        // stretches the x range so the chart spans the whole day even before the data reaches its
        // end.
        if (options.currentPeriod is PeriodEntity.Intraday && options.fullday && lastValue != null) {
            val stretchedSet =
                LineDataSetExtended(
                    listOf(
                        Entry(
                            getIntradayMaxXValue(update.timeRange),
                            lastValue,
                            EntryParameter(false),
                        ),
                    ),
                    "stretchSet",
                )
            // No line colored
            stretchedSet.color = Color.TRANSPARENT
            stretchedSet.lineWidth = 0f
            stretchedSet.setDrawValues(false)
            stretchedSet.setDrawCircles(false)
            dataSets.add(stretchedSet)
        }

        // Returns null instead of an empty LineData when nothing is to be drawn.
        return if (dataSets.isNotEmpty()) LineData(dataSets) else null
    }

    private fun setupLegend(overlaySeries: List<ILineDataSet>?) {
        if (!overlaySeries.isNullOrEmpty()) {
            // If we have a legend to display
            val legendText = options.overlay?.labelRes?.let { context.getString(it) } ?: ""
            // Exclude standard deviation
            val params = options.overlayParameter.orEmpty().filter { it.type != ChartIndicatorParameterItem.Type.STANDARD_DEVIATION_MULTIPLIER }

            val legend = mutableListOf<LegendEntry>()

            // With exactly one counted parameter, one entry holds the overlay name and that value.
            // Any other count gives a header entry with no form, then one colored entry for each
            // series index that has a matching parameter; for example three series and two
            // parameters give a header and two entries.
            when (params.size) {
                1 -> {
                    options.overlayParameter?.let {
                        val legendEntry = LegendEntry().apply {
                            // The color comes from the first unfiltered parameter, while the value
                            // in the label comes from the first filtered one.
                            formColor = it.firstOrNull()?.type?.color ?: 0x112234
                            label = legendText + " " + params[0].formattedValue
                        }
                        legend.add(legendEntry)
                    }
                }

                else -> {
                    val legendEntry = LegendEntry().apply {
                        form = Legend.LegendForm.NONE
                        label = legendText
                    }
                    legend.add(legendEntry)
                    overlaySeries.indices.forEach { index ->
                        params.getOrNull(index)?.let {
                            legend.add(
                                LegendEntry().apply {
                                    formColor = it.type.color
                                    label = it.formattedValue
                                },
                            )
                        }
                    }
                }
            }
            // The flag only takes effect when updateConfigs calls applyConfig later in the same
            // setData.
            mainChart.updateConfig { mainChartConfig ->
                mainChartConfig.graphConfig.isLegendEnabled = true
            }
            mainChart.chart.legend.apply {
                verticalAlignment = Legend.LegendVerticalAlignment.TOP
                setCustom(legend)
            }
        } else {
            mainChart.updateConfig { mainChartConfig ->
                mainChartConfig.graphConfig.isLegendEnabled = false
            }
            mainChart.chart.legend.resetCustom()
        }
    }

    /**
     * The line is colored positive only when the last close is strictly above the reference price.
     * An equal close, or a missing one treated as 0, gives the negative color, and the fill fades
     * from that color to transparent.
     */
    private fun getMainLineDataSet(chartModel: ChartModel, update: ChartContext): LineDataSet? {
        return chartModel.getLineDataSet(update.timeRange, !update.isDayPeriod)?.apply {
            val lastValue = chartModel.lastClose ?: 0f
            val color = if (lastValue > update.referencePrice) positiveColor else negativeColor
            fillDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(color, Color.TRANSPARENT))
            this.color = color
            lineWidth = 1f
            valueTextSize = 0f
            setDrawFilled(true)
            setDrawCircles(false)
        }
    }

    /**
     * Returns null for any chart type other than candlesticks, so getMainChartData then has only
     * line data.
     */
    private fun getCandleData(chartModel: ChartModel, update: ChartContext): CandleData? {
        return if (options.type == ChartTypeEntity.CANDLESTICKS) {
            chartModel.getCandlestickDataSet(update.timeRange, !update.isDayPeriod)
                ?.apply {
                    setDrawValues(false)
                    shadowColor = highlightColor
                    increasingPaintStyle = Paint.Style.FILL_AND_STROKE
                    increasingColor = positiveColor
                    decreasingColor = negativeColor
                    neutralColor = this@FinancialCharts.neutralColor
                }
                ?.let { CandleData(it) }
        } else {
            null
        }
    }

    /**
     * Returns null, which hides the bottom chart, when there is no bottom view, when no indicator
     * is to be shown, when the indicator is neither volume nor MACD, or when the chosen indicator
     * produces nothing.
     */
    private fun getBottomChartData(chartModel: ChartModel, update: ChartContext, mainLineDataSet: LineDataSet?): CombinedData? {
        if (bottomChart == null) {
            return null
        } else {
            return if (options.displayIndicator().not()) {
                null
            } else {
                when (val indicator = options.indicator) {
                    ChartIndicatorItem.VOLUME -> {
                        // Volume
                        val volumeDataSet = chartModel.getVolumeDataSet(update.timeRange, !update.isDayPeriod)
                        // Remove empty/only 0 datasets
                        if (volumeDataSet == null || volumeDataSet.values.orEmpty().any { it.y > 0f }.not()) {
                            null
                        } else {
                            // Volume bars are colored using the main line values, with the same
                            // positive and negative colors as the price line.
                            volumeDataSet.setFinancialColors(mainLineDataSet?.values, positiveColor, negativeColor)
                            CombinedData().apply {
                                setData(createBarData(volumeDataSet))
                                // Volume bars start at a fixed zero baseline with no space below
                                // it.
                                bottomChart.updateConfig { bottomChartConfig ->
                                    bottomChartConfig.leftAxisConfig.minValue = 0f
                                    bottomChartConfig.leftAxisConfig.spaceBottom = 0f
                                }
                                bottomChart.valueFormatter = Chart.volumeFormatter
                            }
                        }
                    }

                    ChartIndicatorItem.MOVING_AVERAGE_CONVERGENCE_DIVERGENCE -> {
                        // MACD
                        val macdSeries =
                            mainLineDataSet?.getMACD(options.getParameter(indicator))
                        // MACD needs the main line set, so it yields null when the model has no
                        // line data.
                        if (macdSeries != null) {
                            CombinedData().apply {
                                setData(LineData(macdSeries.macdSeries))
                                setData(createBarData(macdSeries.histo))
                                bottomChart.updateConfig { bottomChartConfig ->
                                    bottomChartConfig.leftAxisConfig.setLines(listOf(macdSeries.origin))
                                    bottomChartConfig.leftAxisConfig.spaceBottom =
                                        LEFT_AXIS_BOTTOM_SPACING
                                }
                                bottomChart.valueFormatter = Chart.highPrecisionDecimalFormatter
                            }
                        } else {
                            null
                        }
                    }

                    else -> null
                }
            }
        }
    }

    /**
     * Moves back half a period from the end of the flattened range; for example a range ending at
     * 1000 with a 60 second frequency gives 970. Without a frequency, the end of the range is used
     * as is.
     */
    private fun getIntradayMaxXValue(range: TimeRanges): Float {
        return range.maxFlattened - (options.periodFrequency?.valueSeconds()?.toFloat()?.div(2) ?: 0f)
    }

    /**
     * Define the format used to represent dates on the X Axis of the Chart. It depends on the timezone, the data set,
     * and the selected duration
     *
     * @return the formatter used by X Axis
     */
    private fun getXAxisFormatter(
        chartModel: ChartModel,
        range: TimeRanges,
        timezone: Float,
    ): ValueFormatter {
        // An offset of exactly 0 is treated as the device default zone, not as a fixed zero
        // offset.
        val zone = if (timezone == 0f) TimeZone.getDefault() else IXAxisFormatter.getTimezone(timezone)
        // The intraday formatter is bound to the chart whose x labels are visible: the bottom
        // chart when it has data, otherwise the main chart.
        val bottomChart = bottomChart.takeIf { hasBottomChart() } ?: mainChart
        return when (options.currentPeriod is PeriodEntity.IntradayPeriod) {
            true -> IntradayFormatter(
                timezone = zone,
                range = range,
                period = options.currentPeriod,
                chart = bottomChart.chart,
            )
            false -> DateFormatter(
                period = options.currentPeriod,
                timezone = zone,
                chartModel = chartModel,
            )
        }
    }

    /**
     * Bar width comes from the constructor and is the same for volume and MACD histogram bars.
     */
    private fun createBarData(dataSet: IBarDataSet): BarData {
        return BarData(dataSet).apply {
            barWidth = this@FinancialCharts.barWidth
            setDrawValues(false)
        }
    }

    override fun onChartGestureStart(
        me: MotionEvent?,
        lastPerformedGesture: ChartTouchListener.ChartGesture?,
    ) = Unit

    /**
     * Stopping deceleration on both charts keeps the linked pair from drifting after a fling on
     * either one; setData also calls this with nulls, which is why the parameters are ignored.
     */
    override fun onChartGestureEnd(
        me: MotionEvent?,
        lastPerformedGesture: ChartTouchListener.ChartGesture?,
    ) {
        mainChart.stopDeceleration()
        bottomChart?.stopDeceleration()
    }

    override fun onChartDoubleTapped(me: MotionEvent?) = Unit

    override fun onChartLongPressed(me: MotionEvent?) = Unit

    override fun onChartFling(
        me1: MotionEvent?,
        me2: MotionEvent?,
        velocityX: Float,
        velocityY: Float,
    ) = Unit

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) = Unit

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) = Unit

    override fun onChartSingleTapped(me: MotionEvent?) = Unit
    private companion object {
        /**
         * Constants used to refine the display of the Line/Histogram of the Chart
         */
        private const val ONE_HUNDRED = 100
        /**
         * Bottom axis spacing used only for MACD.
         */
        private const val LEFT_AXIS_BOTTOM_SPACING = 10f
        /**
         * Share of the context granularity used as the candle width.
         */
        private const val CANDLE_GRANULARITY_RATIO = 0.75f
    }
}
