/*
 * Tests the quote detail chart, its full screen variant and the chart settings through Koin.
 * ChartsViewModel is built with parametersOf(stock key, isEntry, period), and awaitChart returns
 * the data of the first Success state that passes a predicate. ChartsSettingsViewModel writes
 * settings that are read by view models built after it, which is why tests build a new chart view
 * model after each settings change. Some tests set their settings back at the end. Two tests call
 * the chart library renderer and the point conversion directly, without Koin.
 */
package com.mivetix.android.framework.chartsV2

import androidx.test.core.app.ApplicationProvider
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.mivetix.android.framework.charts.chartlib.BarChartRendererExtended
import com.mivetix.android.framework.charts.chartlib.CombinedChartRendererExtended
import com.mivetix.android.framework.chartsV2.chart.domain.model.PeriodEntity
import com.mivetix.android.framework.chartsV2.chart.domain.model.PointEntity
import com.mivetix.android.framework.chartsV2.chart.presentation.ChartsViewModel
import com.mivetix.android.framework.chartsV2.chart.presentation.model.ChartDataItem
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartDataEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartTypeEntity
import com.mivetix.android.framework.chartsV2.settings.presentation.ChartsSettingsViewModel
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartFrequencyItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartTypeItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.awaitFirst
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** The quote detail chart, its full screen version and the chart settings, through the app's Koin wiring (fake environment). */
@RunWith(RobolectricTestRunner::class)
class ChartsJobsTest {
    /**
     * A getter, so every access reads the Koin context of the current test.
     */
    private val koin get() = GlobalContext.get()
    private val nestle = "CH0038863350_4_CHF"

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The second parameter shows up as options.fullscreen, as fullScreenChart checks.
     */
    private fun chart(isEntry: Boolean, period: PeriodItem) = koin.get<ChartsViewModel> { parametersOf(nestle, isEntry, period) }

    private fun ChartsViewModel.awaitChart(predicate: (ChartDataEntity) -> Boolean = { true }) =
        (chartData.awaitFirst { it is UiState.Success && predicate(it.data) } as UiState.Success).data

    @Test
    fun choosePeriods() {
        val viewModel = chart(false, PeriodItem.INTRADAY)
        // One period choice is offered for each PeriodItem value.
        assertEquals(PeriodItem.values().size, viewModel.periods.awaitFirst { true }.size)
        val intraday = viewModel.awaitChart()
        assertEquals(PeriodEntity.Intraday, intraday.options.currentPeriod)
        assertTrue(intraday.model.points.isNotEmpty())

        viewModel.setPeriod(PeriodItem.ONE_YEAR)
        // Waiting on the current period skips states still carrying the previous period's chart.
        val oneYear = viewModel.awaitChart { it.options.currentPeriod == PeriodEntity.OneYear }.model.points.size
        viewModel.setPeriod(PeriodItem.ONE_MONTH)
        val oneMonth = viewModel.awaitChart { it.options.currentPeriod == PeriodEntity.OneMonth }.model.points.size
        // The range means 1 <= oneMonth < oneYear: a month has points, and fewer than a year.
        assertTrue("$oneMonth < $oneYear", oneMonth in 1 until oneYear)
    }

    @Test
    fun fullScreenChart() {
        val options = chart(true, PeriodItem.ONE_MONTH).awaitChart().options
        assertTrue(options.fullscreen)
        assertEquals(PeriodEntity.OneMonth, options.currentPeriod)
    }

    @Test
    fun indicatorAndOverlayShowOnTheFullScreenChart() {
        val settings = koin.get<ChartsSettingsViewModel>()
        // The indicator and the overlay are expected back in this order in indicatorsParameters.
        settings.setIndicatorState(ChartIndicatorItem.MOVING_AVERAGE_CONVERGENCE_DIVERGENCE, true)
        settings.setOverlayState(ChartIndicatorItem.BOLLINGER_BANDS, true)
        val options = chart(true, PeriodItem.ONE_YEAR).awaitChart().options
        assertEquals(
            listOf(ChartIndicatorItem.MOVING_AVERAGE_CONVERGENCE_DIVERGENCE, ChartIndicatorItem.BOLLINGER_BANDS),
            options.indicatorsParameters.map { it.indicator },
        )
        settings.setIndicatorState(ChartIndicatorItem.MOVING_AVERAGE_CONVERGENCE_DIVERGENCE, false)
        settings.setOverlayState(ChartIndicatorItem.BOLLINGER_BANDS, false)
        // After both are switched off, a newly built chart has no indicator parameters, and the
        // settings are back as they were for later tests.
        assertTrue(chart(true, PeriodItem.ONE_YEAR).awaitChart().options.indicatorsParameters.isEmpty())
    }

    @Test
    fun rendererOfAChartThatAlreadyHoldsBars() {
        // As the full screen chart's update builds it again for a chart that has its bars.
        val chart = CombinedChart(ApplicationProvider.getApplicationContext())
        // The data already holds bars before the renderer is built.
        chart.data = CombinedData().apply { setData(BarData(BarDataSet(listOf(BarEntry(0f, 1f)), "volume"))) }
        val renderer = CombinedChartRendererExtended(chart, chart.animator, chart.viewPortHandler)
        // single() throws unless there is exactly one sub renderer.
        assertTrue(renderer.subRenderers.single() is BarChartRendererExtended)
    }

    @Test
    fun settingsChangeTheChart() {
        val settings = koin.get<ChartsSettingsViewModel>()
        settings.setChartType(ChartTypeItem.CANDLESTICKS)
        val chartType = (settings.chartTypeSetting.awaitFirst { it is UiState.Success } as UiState.Success).data
        assertEquals(ChartTypeItem.CANDLESTICKS, chartType.selectedValue)

        val daily = chart(false, PeriodItem.ONE_YEAR).awaitChart()
        assertEquals(ChartTypeEntity.CANDLESTICKS, daily.options.type)

        settings.setPeriodFrequency(PeriodItem.ONE_YEAR, ChartFrequencyItem.ONE_MONTH)
        // Switching one year to monthly frequency must still give points, and fewer than the daily
        // chart.
        val monthly = chart(false, PeriodItem.ONE_YEAR).awaitChart().model.points.size
        assertTrue("$monthly < ${daily.model.points.size}", monthly in 1 until daily.model.points.size)
        // The chart type is set back to a line chart for later tests.
        settings.setChartType(ChartTypeItem.LINE_CHART)
    }

    @Test
    fun aCurrencyChartShowsMoreDecimals() {
        // A currency key, built with the same parameters as the other charts.
        val currency = koin.get<ChartsViewModel> { parametersOf("EUR_-2_CHF", false, PeriodItem.INTRADAY) }
        assertTrue(currency.awaitChart().options.needHighPrecisionValue)
    }

    @Test
    fun weeklyBarsStartOnMondays() {
        koin.get<ChartsSettingsViewModel>().setPeriodFrequency(PeriodItem.ONE_YEAR, ChartFrequencyItem.ONE_WEEK)
        val weeks = chart(false, PeriodItem.ONE_YEAR).awaitChart().model.points
        // The year starts on a Thursday; day 4 after the epoch (a Thursday) is a Monday.
        assertTrue(weeks.size > 50 && weeks.drop(1).all { it.time / 86_400 % 7 == 4L })
    }

    @Test
    fun minutePointsStayApartOnALine() {
        // Two points 60 s apart, with identical prices, starting at 1_710_748_800.
        val points = listOf(0L, 60L).map { PointEntity(1f, 1f, 1f, 1f, 1_710_748_800 + it, 1) }
        // The expected x values are the offsets in seconds from the first point: 0 and 60.
        assertEquals(listOf(0f, 60f), ChartDataItem.LineDataItem.fromPoints(points, 0, 0, 0).entries.map { it.x })
    }
}
