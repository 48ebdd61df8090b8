package com.mivetix.android.framework.charts.model

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * Value formatters shared by the charts.
 */
object Chart {

    private const val BILLION = 1E09F
    private const val MILLION = 1E06F
    private const val THOUSAND = 1000F

    /** Prices with two decimals, e.g. 1'234.50 in the device locale's grouping. */
    @JvmField
    val decimalFormatter: ValueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String = DecimalFormat("#,##0.00").format(value)
    }

    /** Prices that need four decimals, such as currency rates. */
    @JvmField
    val highPrecisionDecimalFormatter: ValueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String = DecimalFormat("#,##0.0000").format(value)
    }

    /**
     * Volumes without decimals, shortened with B, M or K when the value is an exact multiple, e.g.
     * 2000000 gives "2 M".
     */
    @JvmField
    val volumeFormatter: ValueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            val format = NumberFormat.getInstance().apply {
                minimumFractionDigits = 0
                maximumFractionDigits = 0
            }
            return when {
                value == 0f -> format.format(value)
                value % BILLION == 0f -> format.format(value / BILLION) + " B"
                value % MILLION == 0f -> format.format(value / MILLION) + " M"
                value % THOUSAND == 0f -> format.format(value / THOUSAND) + " K"
                else -> format.format(value)
            }
        }
    }
}
