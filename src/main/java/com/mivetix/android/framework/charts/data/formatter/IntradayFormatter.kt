/*
 * Labels intraday x-axis values by shifting each value by one, mapping it through the time range
 * to seconds, and formatting it. Axis labels switch between an hour format and a day format
 * depending on the period. A switch also changes the chart's x-axis granularity and label count.
 * currentFormatter remembers the format in use, so those settings change only on a real switch.
 * Range labels always use the hour format.
 */
package com.mivetix.android.framework.charts.data.formatter

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.mivetix.android.framework.charts.model.time.Frequency
import com.mivetix.android.framework.charts.model.time.TimeRanges
import com.mivetix.android.framework.chartsV2.chart.domain.model.PeriodEntity
import java.text.DateFormat
import java.util.TimeZone
import kotlin.time.Duration.Companion.seconds

internal class IntradayFormatter(
    timezone: TimeZone,
    private val range: TimeRanges,
    private val period: PeriodEntity,
    private val chart: CombinedChart,
) : IXAxisFormatter() {
    private val dayFormatter: DateFormat = getFormatter("d MMM", timezone)
    private val hourFormatter = getFormatter("H:mm", timezone)

    private var currentFormatter = hourFormatter

    /**
     * Runs before each label, so the format and axis settings fit the period before the value is
     * formatted.
     */
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        updateFormatter(axis)
        return currentFormatter.format(
            range.getValueInTimeRange(value + 1).seconds.inWholeMilliseconds,
        )
    }

    override fun getFormattedValue(
        range: List<Float>,
        frequency: Frequency?,
        axis: AxisBase?,
    ): String {
        // At least one value is expected. Two or more values give "first - second" and ignore any
        // further values.
        if (range.size > 1) {
            return getFormattedValue(range[0]) + " - " + getFormattedValue(range[1])
        }

        return getFormattedValue(range[0])
    }

    override fun getFormattedValue(value: Float): String {
        return hourFormatter.format(
            range.getValueInTimeRange(value + 1).seconds.inWholeMilliseconds,
        )
    }

    private fun updateFormatter(axis: AxisBase?): DateFormat {
        val formatter = getFormatter(axis)
        // Returns early when the format is unchanged, so granularity and label count are set only
        // on a switch.
        if (currentFormatter == formatter) {
            return currentFormatter
        }
        currentFormatter = formatter
        if (formatter == dayFormatter) {
            chart.xAxis.granularity = GRANULARITY_DAY
            // The day format gets a forced count of four labels.
            axis?.setLabelCount(4, true)
        } else {
            chart.xAxis.granularity = GRANULARITY_DEFAULT
            axis?.setLabelCount(DETAILED_LABEL_COUNT)
        }
        return currentFormatter
    }

    private fun getFormatter(axis: AxisBase?): DateFormat {
        // Intraday periods always use hours. Other periods use days when an axis is given and keep
        // the current format when the axis is null.
        return if (period is PeriodEntity.Intraday) {
            hourFormatter
        } else
            axis?.let { dayFormatter }
                ?: currentFormatter
    }

    private companion object {
        private const val GRANULARITY_DAY = 30600f
        private const val GRANULARITY_DEFAULT = 300f
        private const val DETAILED_LABEL_COUNT = 3
    }
}
