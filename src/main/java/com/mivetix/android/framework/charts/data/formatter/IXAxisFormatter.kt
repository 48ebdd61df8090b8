/*
 * Base for x-axis formatters that can also label a selected range of x values. Its companion
 * builds the date formats and time zones the subclasses share.
 */
package com.mivetix.android.framework.charts.data.formatter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.mivetix.android.framework.charts.model.time.Frequency
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

abstract class IXAxisFormatter : ValueFormatter() {
    abstract fun getFormattedValue(
        range: List<Float>,
        frequency: Frequency?,
        axis: AxisBase?,
    ): String

    companion object {
        /**
         * Month names and digits follow the device's default locale. The zone makes labels show
         * wall-clock time there.
         */
        fun getFormatter(pattern: String, timezone: TimeZone): DateFormat {
            return SimpleDateFormat(pattern, Locale.getDefault()).apply {
                this.timeZone = timezone
            }
        }

        /**
         * Maps an offset in hours (e.g. 2.5 for UTC + 2:30, -2 for UTC - 2) to the first
         * time zone with that raw offset, or to the default time zone if there is none.
         */
        fun getTimezone(timezone: Float): TimeZone {
            val operator = if (timezone < 0) -1 else 1
            val hours = abs(timezone.toInt())
            // The fraction of an hour becomes minutes. For example, 2.5 gives 2 h 30 min, and
            // -5.75 gives sign -1 with 5 h 45 min, or -20,700,000 ms.
            val minutes = ((abs(timezone) - hours) * 1.hours.inWholeMinutes).toInt()

            val offsetInMilliseconds = operator * (hours.hours + minutes.minutes).inWholeMilliseconds.toInt()

            return TimeZone.getAvailableIDs(offsetInMilliseconds).toList().let {
                if (it.isEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(it.first())
            }
        }
    }
}
