/*
 * Builds simple moving average line series from the receiver data set. getMovingAverages validates
 * the parameter list, or the defaults when it is null, and calls getMovingAverage once for each
 * period before passing the series to the config. getMovingAverage keeps a running sum over a
 * sliding window instead of summing each window again.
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
 * Returns 3 moving averages based on the parameters list
 */
fun <E : Entry, D : LineScatterCandleRadarDataSet<E>> D.getMovingAverages(
    context: Context,
    parameters: List<ChartIndicatorParameterItem>?,
    config: Config<List<LineDataSet>> = IndicatorsConfig(),
    retrieveValueFromEntry: (E) -> Float = { it.y }
): List<ILineDataSet> {
    return (parameters ?: IndicatorParameter.MOVING_AVERAGE_DEFAULT).let { params ->
        if (params.size == PARAMETERS_COUNT && params.none { it.value <= 0 }) {
            params.mapNotNull {
                getMovingAverage(
                    period = it.value.toInt(),
                    color = it.type.color,
                    name = context.getString(it.type.labelRes),
                    retrieveValueFromEntry = retrieveValueFromEntry
                )
            }.also { config.apply(it) }
        } else
            emptyList()
    }
}

/**
 * Simple moving average over a sliding window of [period] entries.
 */
private fun <E : Entry, D : LineScatterCandleRadarDataSet<E>> D.getMovingAverage(
    period: Int,
    color: Int,
    name: String?,
    retrieveValueFromEntry: (E) -> Float
): LineDataSet? {
    // As with the exponential variant, at least period + 1 entries are needed.
    return if (period <= 0 || period >= entryCount)
        null
    else
        mutableListOf<Entry>().let { list ->
            var sum = (0 until period - 1)
                .map { getEntryForIndex(it) }
                .map(retrieveValueFromEntry)
                .sum()
            // sum starts with the first period - 1 values, so the first loop pass completes the
            // window without subtracting anything; previous stays null until then.
            var previous: E? = null
            for (i in period - 1 until entryCount) {
                val entry = getEntryForIndex(i)
                if (previous != null) {
                    sum -= retrieveValueFromEntry(previous)
                }
                sum += retrieveValueFromEntry(entry)
                list.add(Entry(entry.x, sum / period))
                // previous becomes the oldest entry of the current window, which the next pass
                // removes. For period 3 and values 1, 2, 3, 4, sum starts at 3. Index 2 adds 3,
                // giving an average of 2, and index 3 drops 1 and adds 4, giving an average of 3.
                previous = getEntryForIndex(i - period + 1)
            }
            // This return exits getMovingAverage with entryCount - period + 1 points, each placed
            // at the x of its window's last entry.
            return LineDataSetExtended(
                yVals = list,
                label = name.orEmpty()
            ).also {
                it.color = color
            }
        }
}
