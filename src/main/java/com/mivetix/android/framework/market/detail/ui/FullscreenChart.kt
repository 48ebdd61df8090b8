/*
 * Builds a fullscreen interactive chart screen in Compose: a top bar driven by the quote state,
 * and a card holding the price chart above a row of period tabs. A ChartsViewModel is obtained
 * from Koin, and its quote, chartData and periods flows are collected as Compose state, so each
 * emission recomposes only the section that reads it. The refresh button and tab selection call
 * refresh and setPeriod on that same view model, and the screen then redraws from whatever the
 * flows emit. The chart itself is two CombinedChart views stacked inside an AndroidView and filled
 * by FinancialCharts on each update.
 */
package com.mivetix.android.framework.market.detail.ui

import android.widget.LinearLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.get
import com.github.mikephil.charting.charts.CombinedChart
import com.mivetix.android.framework.R
import com.mivetix.android.framework.charts.model.ChartModel
import com.mivetix.android.framework.charts.model.chart.ChartOptions
import com.mivetix.android.framework.charts.model.chart.FinancialCharts
import com.mivetix.android.framework.chartsV2.chart.presentation.ChartsViewModel
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.common.extensions.toTypeface
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ErrorMessage
import com.mivetix.android.framework.common.ui.LoadingMessage
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.Tabs
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.noElevation
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Layout weights for the two stacked charts; both children have WRAP_CONTENT height, so the
 * LinearLayout splits the leftover height 2:1, giving the main chart about two thirds and the
 * secondary chart one third.
 */
private val WEIGHT_MAIN_CHART = 2f
private val WEIGHT_SECONDARY_CHART = 1f

@Composable
fun FullscreenChart(
    stockKey: String,
    period: PeriodItem,
    modifier: Modifier = Modifier,
    chartViewModel: ChartsViewModel = koinViewModel {
        // Koin passes these to the ChartsViewModel constructor in this order: stockKey, the
        // literal true, then the starting period.
        parametersOf(
            stockKey,
            true,
            period
        )
    },
    onBackClick: () -> Unit,
    onSettingsClick: () -> Unit
) {
    // Starts as Loading until the flow emits, which keeps the top area hidden on first display.
    val quoteState by chartViewModel.quote.collectAsState(UiState.Loading)

    Column(
        modifier = modifier
    ) {
        // The top area is hidden only while Loading. On Success the bar shows the quote's symbol
        // as its title; on Error a message takes the bar's place, so no close, refresh or settings
        // button is shown then.
        AnimatedVisibility(
            visible = !(quoteState is UiState.Loading)
        ) {
            when (val quote = quoteState) {
                is UiState.Loading -> Unit
                is UiState.Success -> {
                    ChartFullscreenTopBar(
                        title = quote.data.symbol,
                        onBackClick = onBackClick,
                        onRefreshClick = chartViewModel::refresh,
                        onSettingsClick = onSettingsClick
                    )
                }
                is UiState.Error -> ErrorMessage(
                    exception = quote.exception,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(SQTheme.spacings.baseline)
                )
                else -> Unit
            }
        }

        // Flat card, inset on the sides and bottom, that holds the chart and the period tabs.
        Card(
            modifier = Modifier
                .padding(horizontal = SQTheme.spacings.baseline)
                .padding(bottom = SQTheme.spacings.baseline),
            elevation = CardDefaults.noElevation()
        ) {
            Column {
                // Both flows are collected here with neutral initial values: Loading for the chart
                // and an empty tab list.
                val chartData by chartViewModel.chartData.collectAsState(UiState.Loading)
                val periods by chartViewModel.periods.collectAsState(emptyList())

                // weight(1f) gives the chart box the column height left after the tabs are
                // measured, and centres the loading or error message inside it.
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                )
                {
                    when (val chart = chartData) {
                        is UiState.Loading -> {
                            LoadingMessage()
                        }
                        is UiState.Success -> {
                            ChartView(
                                model = chart.data.model,
                                options = chart.data.options,
                                modifier = Modifier.fillMaxSize()
                                    .padding(
                                        horizontal = SQTheme.spacings.baseline,
                                        vertical = 0.dp
                                    )
                            )
                        }
                        is UiState.Error -> ErrorMessage(exception = chart.exception)
                        else -> Unit
                    }
                }

                // The default index comes from the period argument, not from the view model's
                // current period. For periods [1D, 1W, 1M] with period 1W it is 1; it is -1 while
                // the list is still empty or when period is not found by equals.
                Tabs(
                    tabs = periods,
                    tabToStringMapper = { stringResource(it.labelRes) },
                    onTabSelected = { chartViewModel.setPeriod(it) },
                    modifier = Modifier.padding(vertical = SQTheme.spacings.baseline),
                    defaultTabIndex = periods.indexOf(period)
                )
            }
        }
    }
}

/**
 * Flat top bar on the background colour, with a close icon as navigation and refresh and settings
 * as actions.
 */
@Composable
private fun ChartFullscreenTopBar(
    title: String,
    onBackClick: () -> Unit,
    onRefreshClick: () -> Unit,
    onSettingsClick: () -> Unit
) {
    TopAppBar(
        title = { Text(text = title, style = SQTheme.typography.titleMediumRegular) },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.sq_ic_cross),
                    contentDescription = stringResource(R.string.sq_close_accessibility)
                )
            }
        },
        actions = {
            IconButton(onClick = onRefreshClick) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.sq_ic_refresh),
                    contentDescription = stringResource(R.string.sq_interactive_chart_refresh_accessibility)
                )
            }

            IconButton(onClick = onSettingsClick) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.sq_ic_settings),
                    contentDescription = stringResource(R.string.sq_interactive_chart_settings_accessibility)
                )
            }
        },
        backgroundColor = MaterialTheme.colors.background,
        elevation = AppBarDefaults.noElevation()
    )

}

/**
 * Converts theme values to plain pixels and typefaces during composition, because the chart views
 * inside AndroidView work in pixels rather than dp.
 */
@Composable
private fun ChartView(model: ChartModel, options: ChartOptions, modifier: Modifier = Modifier) {
    val colors = SQTheme.colors
    val context = LocalContext.current
    // Resolves the theme font family to an Android Typeface for the chart labels.
    val typeface = SQTheme.typography.fontFamily.toTypeface(context.resources)
    val density = LocalDensity.current
    // For example, a 16dp baseline at density 2.0 gives 32px of vertical spacing between the
    // charts.
    val padding = with(density) { SQTheme.spacings.baseline.toPx() }
    // The chart bar width in pixels, passed to FinancialCharts as barWidth.
    val barChartMargin = with(density) { SQTheme.dimensions.chartBarWidth.toPx() }

    AndroidView(
        // Main chart stacked above a smaller secondary chart
        factory = { context ->
            LinearLayout(context).apply {
                // The factory runs once per view; the child order matters because update fetches
                // the main chart at index 0 and the secondary chart at index 1.
                orientation = LinearLayout.VERTICAL
                addView(
                    CombinedChart(context).apply {
                        // This text is shown by the chart until data has been set.
                        setNoDataText(context.getString(R.string.sq_no_prices))
                    },
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        WEIGHT_MAIN_CHART
                    )
                )
                addView(
                    CombinedChart(context).apply {
                        setNoDataText(context.getString(R.string.sq_no_prices))
                    },
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        WEIGHT_SECONDARY_CHART
                    )
                )
            }
        },
        modifier = modifier,
        update = { group ->
            val mainChart = group[0] as CombinedChart
            val barChart = group[1] as CombinedChart
            FinancialCharts(
                mainChartView = mainChart,
                bottomChartView = barChart,
                options = options,
                typeface = typeface,
                colors = colors,
                verticalSpacing = padding,
                barWidth = barChartMargin
            ).apply {
                // Each update wraps the existing chart views in a new FinancialCharts, assigns the
                // options again after construction, then loads the model.
                this.options = options
                // setData hands the current ChartModel to FinancialCharts, which fills both chart
                // views.
                setData(model)
                // Requests a redraw so the newly set data appears without waiting for another
                // layout pass.
                invalidate()
            }
        }
    )
}
