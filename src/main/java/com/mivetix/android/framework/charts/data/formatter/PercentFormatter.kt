/*
 * Labels axis values as their relative change from a reference value, or as a dash when the
 * reference is zero.
 */
package com.mivetix.android.framework.charts.data.formatter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.mivetix.android.framework.common.extensions.toFormattedPercent

internal class PercentFormatter(private val refValue: Float) : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        if (refValue == 0f) return "-"
        // For example, a refValue of 50 and a value of 55 pass 0.1 to toFormattedPercent.
        val axisPercentage = ((value - refValue) / refValue).toDouble()
        var percentage = axisPercentage.toFormattedPercent()
        // A tiny negative change can round to minus zero. Dropping the sign makes it read as zero
        // with either decimal separator.
        if ("-0.00 %" == percentage || "-0,00 %" == percentage) {
            percentage = percentage.substring(1, percentage.length)
        }
        return percentage
    }
}
