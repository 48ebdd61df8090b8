/*
 * Derives display settings for one chart from a chart model and the current options, and can only
 * be built through from. It reads the header's time zone, periods and reference price and turns
 * the periods into time ranges. From these it works out candlestick side padding, x granularity,
 * fixed x-axis entries for the one-week period and the maximum x zoom. It also adds an optional
 * dashed limit line at the reference price.
 */
package com.mivetix.android.framework.charts.model.chart

import com.github.mikephil.charting.components.LimitLine
import com.mivetix.android.framework.charts.extension.toTimeRanges
import com.mivetix.android.framework.charts.model.ChartModel
import com.mivetix.android.framework.charts.model.time.TimeRanges
import com.mivetix.android.framework.chartsV2.chart.domain.model.PeriodEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartTypeEntity

class ChartContext private constructor(
    val referencePrice: Float,
    val yesterdayLineList: List<LimitLine>,
    val timeRange: TimeRanges,
    val timezone: Float,
    val isDayPeriod: Boolean,
    val sideSpaceVal: Float,
    val granularity: Float,
    val xAxisEntries: FloatArray?,
    val xGranularity: Float,
    val xMaxScale: Float
) {
    companion object {
        /**
         * Fraction of the time span added as side padding for intraday-period candlesticks.
         */
        private const val SIDE_SPACE_DAY = 0.005f // = 0.5%

        private const val SIDE_SPACE_DEFAULT = 0.015f // = 1.5%

        /**
         * Used as the x granularity only for the one-week period.
         */
        private const val DEFAULT_GRANULARITY = 30600f

        /**
         * Upper limit on the minimum visible count used to compute xMaxScale.
         */
        private const val MIN_POINTS_IN_ZOOM = 6.5f

        private const val SECONDS_IN_MINUTE = 60f

        private const val DASH_LINE_LENGTH = 30f

        private const val DASH_SPACE_LENGTH = 10f

        fun from(chartModel: ChartModel, options: ChartOptions, highlightColor: Int): ChartContext {
            val header = chartModel.header
            val timezone = header.timeZone
            val periods = header.periods
            val timeRange = periods.toTimeRanges()
            // Uses the model's last x value, falling back to the full time range length when there
            // is none.
            val maxLength = chartModel.getLastXValue(timeRange) ?: timeRange.length
            // Plain Intraday measures the span of the data; every other period uses the full time
            // range.
            val maxTimeDiff = if (options.currentPeriod is PeriodEntity.Intraday) maxLength else timeRange.length
            val isDayPeriod = options.currentPeriod is PeriodEntity.IntradayPeriod
            val is1W =  options.currentPeriod is PeriodEntity.OneWeek
            // A non-positive header price falls back to the first close, and then to 0.
            val referencePrice = if (header.referencePrice <= 0f) chartModel.firstClose ?: 0f else header.referencePrice
            val yesterdayLine = mutableListOf<LimitLine>()

            val sideSpaceVal = when (options.type) {
                // For example, an intraday period spanning 36000 gives 36000 × 0.005 = 180; a
                // non-intraday chart of 200 points gives 200 × 0.015 = 3.
                ChartTypeEntity.CANDLESTICKS -> if (isDayPeriod) maxTimeDiff * SIDE_SPACE_DAY else chartModel.points.size * SIDE_SPACE_DEFAULT
                else -> 0f
            }
            val xAxisEntries = if (is1W) timeRange.startValuesFlattened.toFloatArray() else null

            // Frequency in minutes is turned into seconds, e.g. 5 gives 300; a missing frequency
            // counts as 1 minute.
            val minTimeDiff = if (isDayPeriod) (options.periodFrequency?.value ?: 1) * SECONDS_IN_MINUTE else 1F
            // Granularity never exceeds the whole span, e.g. 300 against a span of 120 gives 120.
            val defaultGranularity = if (minTimeDiff > maxTimeDiff) maxTimeDiff else minTimeDiff
            val xGranularity: Float = if (is1W) DEFAULT_GRANULARITY else defaultGranularity

            val listSize = chartModel.points.size
            // For example, 4 points give 4 and 100 points give 6.5, so a list of 130 points allows
            // a 20× zoom; with 0 points the float division gives Infinity or NaN rather than
            // throwing.
            val minVisibleLabelCount = (if (chartModel.pointCount < MIN_POINTS_IN_ZOOM)
                chartModel.pointCount.toFloat() else MIN_POINTS_IN_ZOOM)

            // Dashes are 30 long with 10 gaps and no phase offset.
            if (options.addYesterdayClosePoint()) {
                val limitLine = LimitLine(referencePrice, "").apply {
                    lineWidth = 1f
                    lineColor = highlightColor
                    enableDashedLine(DASH_LINE_LENGTH, DASH_SPACE_LENGTH, 0f)
                }
                yesterdayLine.add(limitLine)
            }
            return ChartContext(
                referencePrice = referencePrice,
                yesterdayLineList = yesterdayLine,
                timeRange = timeRange,
                timezone = timezone,
                isDayPeriod = isDayPeriod,
                sideSpaceVal = sideSpaceVal,
                granularity = defaultGranularity,
                xAxisEntries = xAxisEntries,
                xGranularity =  xGranularity,
                xMaxScale =  listSize / minVisibleLabelCount,
            )
        }
    }
}
