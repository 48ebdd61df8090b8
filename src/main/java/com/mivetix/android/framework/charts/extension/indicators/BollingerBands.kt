package com.mivetix.android.framework.charts.extension.indicators

import android.content.Context
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.LineScatterCandleRadarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.mivetix.android.framework.R
import com.mivetix.android.framework.charts.chartlib.LineDataSetExtended
import com.mivetix.android.framework.charts.config.Config
import com.mivetix.android.framework.charts.config.IndicatorsConfig
import com.mivetix.android.framework.charts.model.indicators.IndicatorParameter
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorParameterItem
import kotlin.math.sqrt

/**
 * Computes the bollinger bands for the given data set.
 * This computation won't mutate the current instance.
 * If needed, it can be added again with the right config (for instance add it after the underlying [LineDataSetExtended])
 *
 *  * The Bollinger Bands(R) consist of:
 * 	 *  - an upper band at K times an N-period standard deviation above the moving average (MA + Kσ)
 * 	 *  - a lower band at K times an N-period standard deviation below the moving average (MA − Kσ)
 *
 * @param config the function to use to configure the different [LineDataSetExtended] used to render this indicator.
 * @param parameters the parameters used for the computation, looked up by type:
 * - COMPUTATION_PERIOD: the number of entries to use for the computation, its color is used for the bands
 * - STANDARD_DEVIATION_MULTIPLIER: the standard deviation multiplier, 2 if missing
 * - ignore others
 * @param retrieveValueFromEntry the function to use to retrieve a value from an [Entry].
 */
fun <E : Entry, D : LineScatterCandleRadarDataSet<E>> D.getBollingerBands(
    context: Context,
    parameters: List<ChartIndicatorParameterItem>?,
    config: Config<List<out LineDataSet>> = IndicatorsConfig(),
    retrieveValueFromEntry: (E) -> Float = { e -> e.y }
): List<ILineDataSet> {
    val params = parameters ?: IndicatorParameter.BOLLINGER_DEFAULT
    val periodItem = params.firstOrNull { it.type == ChartIndicatorParameterItem.Type.COMPUTATION_PERIOD } ?: return emptyList()
    val nbEntries = periodItem.value.toInt()
    val colors = listOf(periodItem.type.color)
    val standardDeviationMultiplier = params.firstOrNull { it.type == ChartIndicatorParameterItem.Type.STANDARD_DEVIATION_MULTIPLIER }?.value ?: 2f

    // The source must have more entries than the period, otherwise no bands are returned. The
    // period is the parameter value truncated by toInt.
    if (nbEntries <= 0 || nbEntries >= this.entryCount) return emptyList()

    val upperEntries: MutableList<Entry> = mutableListOf()
    val middleEntries: MutableList<Entry> = mutableListOf()
    val lowerEntries: MutableList<Entry> = mutableListOf()
    var popEntry: E? = null
    // Pre-sums the first nbEntries - 1 values. The loop adds the newest value each time, so every
    // window sums exactly nbEntries values.
    var pushSum: Float = (0 until nbEntries - 1).map(this@getBollingerBands::getEntryForIndex).map(retrieveValueFromEntry).sum() // O(k) with k = nbEntries

    // Then we need to do a loop going 1 by 1 on the data set, and keep a running sum for the moving average
    for (i in nbEntries - 1 until this@getBollingerBands.entryCount) {
        val pushEntry = this@getBollingerBands.getEntryForIndex(i)

        // Pop last entry if exists
        popEntry?.also { top ->
            pushSum -= retrieveValueFromEntry(top)
        }

        // Moving average
        val pushValue = retrieveValueFromEntry(pushEntry)
        pushSum += pushValue
        val movingAverage = pushSum / nbEntries

        // Standard deviation
        // σ = sqrt ((1/n) * sum((xi - avg)2))
        val rightDiff = pushValue - movingAverage
        var nextSum = rightDiff * rightDiff

        // Together with the newest value, this covers the window from i - nbEntries + 1 to i.
        for (j in i - 1 downTo i - nbEntries + 1) { // nbEntries - 1 iterations: O(k) with k = nbEntries
            val x = retrieveValueFromEntry(this@getBollingerBands.getEntryForIndex(j))
            val diff = x - movingAverage
            nextSum += diff * diff
        }

        // Divides by n, not n - 1. Example: values 1, 2, 3 have mean 2, squared diffs 1 + 0 + 1 =
        // 2, and sqrt(2 / 3) ≈ 0.816.
        val currentStandardDeviation = sqrt(nextSum / nbEntries)

        // Bands start at the x of the first full window, so they are nbEntries - 1 entries shorter
        // than the source.
        middleEntries.add(Entry(pushEntry.x, movingAverage))
        upperEntries.add(Entry(pushEntry.x, movingAverage + standardDeviationMultiplier * currentStandardDeviation))
        lowerEntries.add(Entry(pushEntry.x, movingAverage - standardDeviationMultiplier * currentStandardDeviation))
        // Keeps the oldest value of this window so the next pass subtracts it. Example: with
        // period 3, index 0 leaves the sum at i = 3.
        popEntry = this@getBollingerBands.getEntryForIndex(i - nbEntries + 1)
    }

    val upperBand = LineDataSetExtended(upperEntries, context.getString(R.string.sq_bollinger_upper))
    val middleBand = LineDataSetExtended(middleEntries, context.getString(R.string.sq_bollinger_middle))
    val lowerBand = LineDataSetExtended(lowerEntries, context.getString(R.string.sq_bollinger_lower))

    if (colors.isNotEmpty()) {
        upperBand.color = colors[0]
        // With a single color, the modulo wraps to index 0, so all three bands share it.
        middleBand.color = colors[1 % colors.size]
        lowerBand.color = colors[2 % colors.size]
    }

    return listOf(
        upperBand,
        middleBand,
        lowerBand,
    ).also {
        // Config runs after the colors are set, so it can override them.
        config.apply(it)
    }
}
