/*
 * Builds exponential moving average line series from the receiver data set, one for each indicator
 * parameter. getExponentialMovingAverages checks the parameter list, using the defaults when it is
 * null. It then calls getExponentialMovingAverage for each period and passes the resulting series
 * to the config for styling. Each series starts from a simple-average seed and is then smoothed
 * entry by entry.
 */
package com.mivetix.android.framework.charts.extension.indicators

import android.content.Context
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.LineScatterCandleRadarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.mivetix.android.framework.charts.chartlib.LineDataSetExtended
import com.mivetix.android.framework.charts.config.Config
import com.mivetix.android.framework.charts.config.IndicatorsConfig
import com.mivetix.android.framework.charts.model.indicators.IndicatorParameter
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorParameterItem

private const val PARAMETERS_COUNT = 3

/**
 * Returns 3 exponential moving averages based on the parameters list
 */
fun <E : Entry, D : LineScatterCandleRadarDataSet<E>> D.getExponentialMovingAverages(
    context: Context,
    parameters: List<ChartIndicatorParameterItem>?,
    config: Config<List<LineDataSet>> = IndicatorsConfig(),
    retrieveValueFromEntry: (E) -> Float = { it.y }
): List<ILineDataSet> {
    // Exactly three parameters, all positive, are required; otherwise the function returns no
    // series at all rather than a partial set.
    return (parameters ?: IndicatorParameter.EXPONENTIAL_MOVING_AVERAGE_DEFAULT).let { params ->
        if (params.size == PARAMETERS_COUNT && params.none { it.value <= 0f }) {
            // mapNotNull drops any period that is too long for this data set, so fewer than three
            // series can come back.
            params.mapNotNull { param ->
                getExponentialMovingAverage(
                    period = param.value.toInt(),
                    color = param.type.color,
                    name = context.getString(param.type.labelRes),
                    retrieveValueFromEntry = retrieveValueFromEntry
                )
            }.also { config.apply(it) }
        } else
            emptyList()
    }
}

/**
 * Returns the exponential moving average for the period passed as parameter.
 */
fun <E : Entry, D : LineScatterCandleRadarDataSet<E>> D.getExponentialMovingAverage(
    period: Int,
    color: Int = 0xFF009900.toInt(),
    name: String? = "EMA",
    retrieveValueFromEntry: (E) -> Float = { it.y }
): LineDataSet? {
    // A series needs at least period + 1 entries, so a period equal to entryCount also yields
    // null.
    return if (period <= 0 || period >= entryCount)
        null
    else
        mutableListOf<Entry>().let { list ->
            (0 until period).map { getEntryForIndex(it) }.map(retrieveValueFromEntry).sum().let { sma ->
                var previous = sma / period
                // The seed is the plain average of the first period values, plotted at the x of
                // the last of those entries.
                list.add(Entry(getEntryForIndex(period - 1).x, previous))

                // The smoothing factor for period 3 is 0.5. With values 2, 4, 6, 8 the seed is 4,
                // and index 3 gives 4 + 0.5 * (8 - 4) = 6.
                val alpha = 2f / (period + 1)
                (period until entryCount).forEach { i ->
                    val entry = getEntryForIndex(i)
                    previous += alpha * (retrieveValueFromEntry(entry) - previous)
                    list.add(Entry(entry.x, previous))
                }
            }
            // This return exits the whole function; the series holds entryCount - period + 1
            // points.
            return LineDataSetExtended(
                yVals = list,
                label = name.orEmpty()
            ).also {
                it.color = color
            }
        }
}
