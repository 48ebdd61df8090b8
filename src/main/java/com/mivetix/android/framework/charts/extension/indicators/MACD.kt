/*
 * Derives the MACD indicator from the receiver data set by chaining exponential moving averages.
 * getMACD picks the signal, short and long periods out of the parameter list by type and builds a
 * short and a long average. It subtracts them to get the MACD line, averages that line again for
 * the signal, and subtracts once more for the histogram. If any step cannot produce a series, the
 * whole result is null.
 */
package com.mivetix.android.framework.charts.extension.indicators

import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.LineScatterCandleRadarDataSet
import com.mivetix.android.framework.charts.config.Config
import com.mivetix.android.framework.charts.config.IndicatorsConfig
import com.mivetix.android.framework.charts.extension.dataset.setPositiveNegativeColors
import com.mivetix.android.framework.charts.extension.dataset.toBarDataSet
import com.mivetix.android.framework.charts.extension.dataset.operations.minus
import com.mivetix.android.framework.charts.model.indicators.IndicatorParameter
import com.mivetix.android.framework.charts.model.indicators.MACDSeries
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorParameterItem

private const val PARAMETERS_COUNT = 3

/**
 * Returns the MACD line, its signal line and the histogram representing the MACD based on the parameters list
 */
fun <E : Entry, D : LineScatterCandleRadarDataSet<E>> D.getMACD(
    parameters: List<ChartIndicatorParameterItem>?,
    config: Config<List<LineDataSet>> = IndicatorsConfig(),
    retrieveValueFromEntry: (E) -> Float = { it.y }
): MACDSeries? {
    return (parameters ?: IndicatorParameter.MACD_DEFAULT).let { params ->
        if (params.size != PARAMETERS_COUNT) null else {
            // first throws NoSuchElementException when no parameter carries the requested type, so
            // the three entries must cover all three types.
            val signalPeriod = params.first { it.type == ChartIndicatorParameterItem.Type.SIGNAL_COMPUTATION_PERIOD }
            val shortPeriod = params.first { it.type == ChartIndicatorParameterItem.Type.COMPUTATION_PERIOD_SHORT }
            val longPeriod = params.first { it.type == ChartIndicatorParameterItem.Type.COMPUTATION_PERIOD_LONG }
            // The long period must be strictly greater than the short one; equal or reversed
            // periods give null.
            if (longPeriod.value <= shortPeriod.value) null else {

                val shortMa = getExponentialMovingAverage(
                    shortPeriod.value.toInt(),
                    retrieveValueFromEntry = retrieveValueFromEntry
                )
                val longMa = getExponentialMovingAverage(
                    longPeriod.value.toInt(),
                    retrieveValueFromEntry = retrieveValueFromEntry
                )

                // Either average is null when its period is not positive or not below the entry
                // count.
                if (shortMa != null && longMa != null) {
                    val macd = shortMa.minus(longMa)
                    // The signal line uses the default EMA colour and name. A signal period that
                    // is not positive, or too long for the MACD line, yields null.
                    macd.getExponentialMovingAverage(signalPeriod.value.toInt())?.let { signal ->
                        val histo = macd.minus(signal).toBarDataSet().apply { setPositiveNegativeColors(-0x298ce, -0x3f3f40) }
                        // Only the MACD and signal lines go through the config; the histogram
                        // keeps its own positive and negative colouring, and the limit line marks
                        // zero.
                        listOf(macd, signal).also { config.apply(it) }.let {
                            MACDSeries(
                                it,
                                histo,
                                LimitLine(0f, "").apply { lineColor = 0xFF000000.toInt() }
                            )
                        }
                    }
                } else null
            }
        }
    }
}
