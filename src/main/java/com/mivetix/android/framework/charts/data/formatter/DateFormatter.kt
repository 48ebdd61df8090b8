/*
 * Turns x-axis values into date labels. Each value is treated as an index into the chart model's
 * points. The point's time in seconds is converted to milliseconds and formatted in the given time
 * zone. Range labels choose a day, week or month style from the frequency, and the week and
 * multi-month styles widen into a span around the point.
 */
package com.mivetix.android.framework.charts.data.formatter

import com.github.mikephil.charting.components.AxisBase
import com.mivetix.android.framework.charts.model.ChartModel
import com.mivetix.android.framework.charts.model.time.Frequency
import com.mivetix.android.framework.common.MILLISECONDS_IN_SECOND
import com.mivetix.android.framework.chartsV2.chart.domain.model.PeriodEntity
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import java.text.DateFormat
import java.util.TimeZone
import kotlin.time.Duration.Companion.days

internal class DateFormatter(
    period: PeriodEntity,
    timezone: TimeZone,
    private var chartModel: ChartModel,
) : IXAxisFormatter() {

    /**
     * Uses the period's own pattern, for both single axis labels and day-frequency ranges.
     */
    private var formatter: DateFormat = getFormatter(
        pattern = PeriodItem.fromEntity(period).dateTimePattern,
        timezone = timezone
    )

    /**
     * Week and month ranges use fixed numeric patterns, whatever the period is.
     */
    private val shortDateFormatter = getFormatter("dd/MM/yyyy", timezone)
    private val shortMonthFormatter = getFormatter("MM/yyyy", timezone)

    override fun getAxisLabel(value: Float, axis: AxisBase?) =
        getTimeInSeconds(value)
            ?.let { timestamp -> formatter.format(timestamp * MILLISECONDS_IN_SECOND) }
            ?: "-"

    /**
     * Clamps the value to a valid index. For example, -3.2 gives 0, 7.9 with five points gives 4,
     * and 2.7 truncates to 2. A null point list yields null, and an empty list also ends in null
     * through getOrNull(-1).
     */
    private fun getTimeInSeconds(value: Float): Long? {
        val points = chartModel.points ?: return null
        val size = points.size
        return when {
            value < 0 -> 0
            value >= size -> size - 1
            else -> value.toInt()
        }.let { index -> points.getOrNull(index) }?.time
    }

    override fun getFormattedValue(
        range: List<Float>,
        frequency: Frequency?,
        axis: AxisBase?,
    ): String = when (frequency?.type) {
        Frequency.FrequencyType.DAY -> getAxisLabel(range[0], axis)
        Frequency.FrequencyType.WEEK -> {
            // A week label spans two days on either side of the point, so a point on day 10 reads
            // from day 8 to day 12. With no point, the label is an empty string.
            getTimeInSeconds(range[0])?.let { timestamp ->
                shortDateFormatter.format((timestamp - TWO_DAY_SECONDS) * MILLISECONDS_IN_SECOND) +
                    " - " +
                    shortDateFormatter.format((timestamp + TWO_DAY_SECONDS) * MILLISECONDS_IN_SECOND)
            }.orEmpty()
        }
        else -> {
            getTimeInSeconds(range[0])?.let { timestamp ->
                val monthNumber = frequency?.value ?: 1
                if (monthNumber == 1) {
                    shortMonthFormatter.format(timestamp * MILLISECONDS_IN_SECOND)
                } else {
                    // This is half the frequency in 30-day months. For 3 months it is 45 days, so
                    // the label runs from 45 days before the point to 45 days after it.
                    val monthHalfSeconds = monthNumber * ONE_MONTH_SECONDS / 2
                    shortMonthFormatter.format((timestamp - monthHalfSeconds) * MILLISECONDS_IN_SECOND) + " - " +
                        shortMonthFormatter.format((timestamp + monthHalfSeconds) * MILLISECONDS_IN_SECOND)
                }
            }.orEmpty()
        }
    }

    private companion object {
        private val ONE_MONTH_SECONDS = 30.days.inWholeSeconds
        private val TWO_DAY_SECONDS = 2.days.inWholeSeconds
    }
}
