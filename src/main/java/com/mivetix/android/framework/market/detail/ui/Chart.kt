/*
 * Shows a stock's price chart inside a card. A view model, keyed by the stock key, supplies the
 * chart data and the available periods as flows. Chart picks loading, chart or error content from
 * the current state. Period tabs send the chosen period back to the view model. On success,
 * ChartView hosts an MPAndroidChart CombinedChart through AndroidView and sets it up again on each
 * update with theme colors, the typeface and pixel sizes.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.github.mikephil.charting.charts.CombinedChart
import com.mivetix.android.framework.R
import com.mivetix.android.framework.charts.model.ChartModel
import com.mivetix.android.framework.charts.model.chart.ChartOptions
import com.mivetix.android.framework.charts.model.chart.FinancialCharts
import com.mivetix.android.framework.chartsV2.chart.presentation.ChartsViewModel
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartDataEntity
import com.mivetix.android.framework.common.extensions.toTypeface
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ErrorMessage
import com.mivetix.android.framework.common.ui.LoadingMessage
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.Tabs
import com.mivetix.android.framework.common.ui.model.UiState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The default view model is fetched from Koin under the stock key as its key, so each stock gets
 * its own instance. It is built with the key, false and INTRADAY as parameters. Tapping the card
 * reports the stock key and period only when onChartClick is given.
 */
@Composable
internal fun Chart(
    stockKey: String,
    modifier: Modifier = Modifier,
    chartViewModel: ChartsViewModel = koinViewModel(key = stockKey) { parametersOf(stockKey, false, PeriodItem.INTRADAY) },
    onChartClick: ((symbol: String, period: PeriodItem) -> Unit)? = null,
) {
    Card(
        modifier = modifier
            .padding(horizontal = SQTheme.spacings.baseline),
        elevation = CardDefaults.noElevation()
    ) {
        Column(
            modifier = Modifier.clickable(enabled = onChartClick != null) {
                // When the view model has no period yet, the tap reports INTRADAY.
                onChartClick?.invoke(stockKey, chartViewModel.period.value ?: PeriodItem.INTRADAY)
            },
        ) {
            val data by chartViewModel.chartData.collectAsState()
            // Periods start as an empty list until the flow emits, so the tab row is empty at
            // first.
            val periods by chartViewModel.periods.collectAsState(initial = emptyList())

            // The fixed chart height keeps the card the same size whether it shows loading, the
            // chart or an error.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(SQTheme.dimensions.chartHeight),
                contentAlignment = Alignment.Center
            ) {
                // Any state other than Loading, Success or Error leaves the box empty.
                when (val uiState = data) {
                    is UiState.Loading -> LoadingMessage()
                    is UiState.Success<ChartDataEntity> -> {
                        ChartView(
                            model = uiState.data.model,
                            options = uiState.data.options,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = SQTheme.spacings.baseline)
                        )
                    }
                    is UiState.Error<ChartDataEntity> -> ErrorMessage(exception = uiState.exception)
                    else -> Unit
                }
            }
            // Picking a tab calls setPeriod. The new data then arrives through chartData and
            // recomposes the box above.
            Tabs(
                tabs = periods,
                tabToStringMapper = { stringResource(it.labelRes) },
                onTabSelected = { item -> chartViewModel.setPeriod(item) },
                modifier = Modifier.padding(vertical = SQTheme.spacings.baseline),
            )
        }
    }
}

/**
 * Bridges Compose theme values into the View-based chart: colors, typeface and dp sizes are turned
 * into the forms FinancialCharts takes.
 */
@Composable
private fun ChartView(model: ChartModel, options: ChartOptions, modifier: Modifier = Modifier) {
    val colorScheme = SQTheme.colors
    val context = LocalContext.current
    val resources = context.resources
    val typeface = SQTheme.typography.fontFamily.toTypeface(resources)
    val density = LocalDensity.current
    // The dp values are turned into pixels with the current density, because the chart wrapper
    // takes plain pixel floats.
    val verticalPadding = with(density) { SQTheme.spacings.baseline.toPx() }
    val defaultBarWidth = with(density) { SQTheme.dimensions.chartBarWidth.toPx() }

    // The factory builds the CombinedChart and sets its no-data text. The update block then runs
    // on first layout and again on recomposition, rebuilding the FinancialCharts wrapper around
    // the same chart view.
    AndroidView(
        factory = { factoryContext ->
            CombinedChart(factoryContext).apply { setNoDataText(factoryContext.getString(R.string.sq_no_prices)) }
        },
        modifier = modifier,
        update = { combinedChart ->
            FinancialCharts(
                mainChartView = combinedChart,
                bottomChartView = null,
                options = options,
                typeface = typeface,
                colors = colorScheme,
                verticalPadding,
                defaultBarWidth,
            ).apply {
                this.options = options
                // The model goes to the wrapper after options are set. The invalidate call that
                // follows asks the chart to redraw.
                setData(model)
            }.invalidate()
        }
    )
}
