/*
 * Shows an account's history in a full-screen dialog: a filled line chart of the given
 * CombinedDataItem, with a legend of colour swatches and labels drawn over it. AccountHistory
 * reports a tracker screen item, opens the dialog and passes the same data to both the chart and
 * the legend, so each line's label and colour resources appear in both. The chart is a view-based
 * CombinedChart embedded through AndroidView; it is built once and its data is rebuilt on update.
 * The legend is plain Compose, with one row per line item in list order.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import com.mivetix.android.framework.R
import com.mivetix.android.framework.charts.data.formatter.IntradayFormatter
import com.mivetix.android.framework.charts.model.time.TimeRanges
import com.mivetix.android.framework.chartsV2.chart.domain.model.PeriodEntity
import com.mivetix.android.framework.chartsV2.chart.presentation.model.CombinedDataItem
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import java.util.TimeZone

@Composable
public fun AccountHistory(
    data: CombinedDataItem,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.background
) {
    TrackerEffect(item = TrackerScreenItem.Account.History)

    // onDismissRequest does nothing, so back presses and outside taps leave the dialog open. Only
    // removing AccountHistory from composition closes it. Turning off usePlatformDefaultWidth lets
    // the content take the width the modifier gives it rather than the platform's dialog width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // No constraints are set, so both children sit at the top-start corner. The legend,
        // composed second, is drawn over the chart's corner.
        ConstraintLayout(
            modifier = modifier
                .background(backgroundColor)
                .padding(bottom = SQTheme.dimensions.bottomBarElevationHeight)
        ) {
            AccountHistoryChart(item = data, modifier = Modifier.fillMaxSize())
            // The legend paints its own background, which hides the part of the chart beneath it.
            AccountHistoryLegend(item = data, backgroundColor = backgroundColor)
        }
    }
}

/**
 * Draws each line data item as a filled line of its own colours on the app's CombinedChart, with
 * the days on the x axis (its x are times in seconds), as the app's charts set theirs up: no value
 * labels, no description.
 */
@Composable
private fun AccountHistoryChart(item: CombinedDataItem, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { factoryContext ->
            CombinedChart(factoryContext).apply {
                setNoDataText(factoryContext.getString(R.string.sq_no_prices))
                description.isEnabled = false
                // The formatter is created only in the factory, with the default time zone at that
                // moment, an empty TimeRanges and a one-year period. Later changes to these never
                // reach it.
                xAxis.valueFormatter = IntradayFormatter(TimeZone.getDefault(), TimeRanges(emptyList()), PeriodEntity.OneYear, this)
            }
        },
        modifier = modifier,
        update = { combinedChart ->
            val context = combinedChart.context
            combinedChart.data = CombinedData().apply {
                // Each update pass replaces the chart data with a fresh LineData holding one
                // LineDataSet per line item, in list order. Dataset N therefore matches legend row
                // N. The chart is invalidated afterwards so it redraws with the new data.
                setData(LineData(item.lineDataItems.map { line ->
                    LineDataSet(line.entries, context.getString(line.labelRes)).apply {
                        // Colour resource ids are resolved against the chart's own context.
                        color = ContextCompat.getColor(context, line.lineColorRes)
                        fillColor = ContextCompat.getColor(context, line.fillColorRes)
                        // The area under the line is painted with fillColor. Point circles and
                        // value text are turned off.
                        setDrawFilled(true)
                        setDrawCircles(false)
                        setDrawValues(false)
                    }
                }))
            }
            combinedChart.invalidate()
        }
    )
}

@Composable
private fun AccountHistoryLegend(item: CombinedDataItem, modifier: Modifier=Modifier, backgroundColor: Color) {
    Column(
        modifier = modifier
            .background(backgroundColor),
        verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.xSmall),
        horizontalAlignment = Alignment.Start,
    ) {
        // One row per line item, in the same order as the chart's datasets.
        item.lineDataItems.forEach {
            AccountHistoryLegendItem(
                it.labelRes,
                it.fillColorRes,
                it.lineColorRes
            )
        }
    }
}

@Composable
private fun AccountHistoryLegendItem(
    @StringRes labelRes: Int,
    @ColorRes fillColorRes: Int,
    @ColorRes lineColorRes: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.xSmall),
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // The square swatch is filled with the fill colour and outlined in the line colour,
        // matching how the chart draws each series.
        Spacer(
            modifier = Modifier
                .size(SQTheme.spacings.baseline)
                .background(colorResource(id = fillColorRes))
                .border(
                    SQTheme.dimensions.accountHistoryLegendBorderStroke,
                    color = colorResource(id = lineColorRes),
                )
        )
        Text(
            text = stringResource(id = labelRes),
            style = SQTheme.typography.bodyRegular
        )
    }
}
