/*
 * Turns the selected period, the chart settings and a refresh counter into one chart state for a
 * quote. selectedPeriod and refreshCount are the only inputs written here, through setPeriod and
 * refresh, and flatMapLatest restarts the flows below when they change. displaySettings joins the
 * type, the per-period frequencies, and the active indicator and overlay with their parameters.
 * chartData adds the period and intraday display, waits for the settled quote, loads the series,
 * and wraps the resampled model and its options in a UiState.
 */
package com.mivetix.android.framework.chartsV2.chart.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.charts.model.ChartHeader
import com.mivetix.android.framework.charts.model.ChartModel
import com.mivetix.android.framework.charts.model.chart.ChartOptions
import com.mivetix.android.framework.charts.model.time.Frequency
import com.mivetix.android.framework.charts.model.time.PeriodParameter
import com.mivetix.android.framework.chartsV2.chart.domain.ChartsUseCases
import com.mivetix.android.framework.chartsV2.chart.domain.model.PeriodEntity
import com.mivetix.android.framework.chartsV2.chart.domain.model.PointEntity
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.chartsV2.settings.domain.ChartsSettingsUseCases
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartDataEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartFrequencyEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartIndicatorEntity
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartTypeEntity
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartFrequencyItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorParameterItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorSettingItem
import com.mivetix.android.framework.common.extensions.FLOW_STATE_EXPIRATION_MS
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.detail.domain.QuoteDetailUseCases
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The chart of one quote: the selected period, its points resampled to the period's frequency
 * setting, and the options (chart type, intraday display, active indicator and overlay) to draw
 * them with. [isEntry] is set for the full screen chart, which shows the indicators.
 */
class ChartsViewModel(
    private val symbol: String,
    private val isEntry: Boolean,
    private val chartsUseCases: ChartsUseCases,
    private val chartsSettingsUseCases: ChartsSettingsUseCases,
    private val quoteDetailUseCases: QuoteDetailUseCases,
    initialPeriod: PeriodItem,
) : ViewModel() {

    /**
     * Starts at initialPeriod. chartData skips null values through filterNotNull.
     */
    private val selectedPeriod = MutableStateFlow<PeriodItem?>(initialPeriod)
    val period: StateFlow<PeriodItem?> = selectedPeriod.asStateFlow()

    val periods: Flow<List<PeriodItem>> = chartsUseCases.getPeriods().map { periods -> periods.map(PeriodItem::fromEntity) }

    /** Each refresh reloads the quote, the chart data and the indicator parameters. */
    private val refreshCount = MutableStateFlow(0)

    /**
     * Each increment of refreshCount cancels the running quote load and starts a new one. Upstream
     * keeps running for FLOW_STATE_EXPIRATION_MS after the last subscriber leaves.
     */
    val quote: StateFlow<UiState<QuoteItem>> = refreshCount
        .flatMapLatest {
            quoteDetailUseCases.getQuote(symbol).mapResult { QuoteItem.fromEntity(it) }.asUiStateResult()
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(FLOW_STATE_EXPIRATION_MS), UiState.Loading)

    /**
     * Groups all settings that chartData needs into one value, so that a change to any of them
     * restarts a single load.
     */
    private data class DisplaySettings(
        val type: ChartTypeEntity,
        val frequencies: Map<PeriodEntity, ChartFrequencyEntity>,
        val indicators: List<ChartIndicatorSettingItem>,
    )

    /**
     * refreshCount is combined only so that a refresh rebuilds the parameter flows, and its value
     * is dropped. The indicator and the overlay are put into one list so both are handled alike.
     */
    private val displaySettings: Flow<DisplaySettings> = combine(
        chartsSettingsUseCases.getChartType(),
        chartsSettingsUseCases.getPeriodsFrequency(),
        chartsSettingsUseCases.getActiveIndicator(),
        chartsSettingsUseCases.getActiveOverlay(),
        refreshCount,
    ) { type, frequencies, indicator, overlay, _ -> Triple(type, frequencies, listOf(indicator, overlay)) }
        .flatMapLatest { (type, frequencies, active) ->
            val activeIndicators = active.filter { it != ChartIndicatorEntity.NONE }
            // There are no parameter flows to wait for, so one DisplaySettings with an empty
            // indicator list is emitted right away.
            if (activeIndicators.isEmpty()) {
                flowOf(DisplaySettings(type, frequencies, emptyList()))
            } else {
                // Emits only after every active indicator's parameter flow has emitted once, and
                // again on any later change. The parameters array keeps the order of
                // activeIndicators, which the zip depends on.
                combine(activeIndicators.map { chartsSettingsUseCases.getIndicatorParameters(it) }) { parameters ->
                    DisplaySettings(
                        type,
                        frequencies,
                        activeIndicators.zip(parameters.toList()).mapNotNull { (indicator, indicatorParameters) ->
                            ChartIndicatorItem.fromEntity(indicator)?.let {
                                // mapNotNull drops indicators that have no ChartIndicatorItem.
                                // Each kept one gets its parameters converted to items.
                                ChartIndicatorSettingItem(it, true, indicatorParameters.map(ChartIndicatorParameterItem::fromEntity))
                            }
                        },
                    )
                }
            }
        }

    /**
     * A change of period, settings, intraday display or refresh cancels the load in progress and
     * starts a new one. The state starts as Loading.
     */
    val chartData: StateFlow<UiState<ChartDataEntity>> = combine(
        selectedPeriod.filterNotNull(),
        displaySettings,
        chartsSettingsUseCases.getIntradayDisplay(),
        refreshCount,
    ) { period, settings, intradayDisplay, _ -> Triple(period.toEntity(), settings, intradayDisplay) }
        .flatMapLatest { (period, settings, intradayDisplay) ->
            val fullday = !chartsUseCases.stretchChart(period, intradayDisplay).first()
            // Waits for the quote's answer: nothing else need collect it, and a currency needs more decimals.
            val isCurrency = (quote.first { it !is UiState.Loading } as? UiState.Success)?.data?.isCurrency == true
            // Only the period goes to the loader, and resampling comes afterwards. Changing a
            // frequency setting therefore reloads the series as well.
            chartsUseCases.getChartData(symbol, period)
                .mapResult { data ->
                    val frequency = settings.frequencies[period]?.let { ChartFrequencyItem.fromEntity(it).frequency }
                    // A period with no frequency setting gives null here, which keeps the points
                    // as loaded.
                    val points = data.points.resampled(frequency)
                    // Sessions are used only as complete from/to pairs. Otherwise one session runs
                    // from the first point to the last: points at 1000 and 4600 give [1000, 4600],
                    // and no points give an empty list.
                    val sessions = data.periods.takeIf { it.size >= 2 && it.size % 2 == 0 }
                        ?: points.takeIf { it.isNotEmpty() }?.let { listOf(it.first().time, it.last().time) }
                        ?: emptyList()
                    // hasVolume is false unless some point has a positive volume. periodParameters
                    // converts the frequency setting of every period, not only the current one.
                    ChartDataEntity(
                        model = ChartModel(ChartHeader(data.referencePrice, data.timeZone, sessions.toLongArray()), points),
                        options = ChartOptions(
                            fullscreen = isEntry,
                            fullday = fullday,
                            type = settings.type,
                            hasVolume = points.any { it.volume > 0 },
                            indicatorsParameters = settings.indicators,
                            periodParameters = settings.frequencies.mapValues { (_, value) ->
                                PeriodParameter(ChartFrequencyItem.fromEntity(value).frequency)
                            },
                            currentPeriod = period,
                            needHighPrecisionValue = isCurrency,
                        ),
                    )
                }
                .asUiStateResult()
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(FLOW_STATE_EXPIRATION_MS), UiState.Loading)

    fun setPeriod(period: PeriodItem) {
        selectedPeriod.value = period
    }

    fun refresh() {
        // Only the change matters. It restarts the quote, the display settings and the chart data
        // together.
        refreshCount.value++
    }

    /**
     * Merges the points into one per frequency interval (open of the first, close of the last,
     * highest high, lowest low, summed volume). Live data, or points already as coarse, stay as
     * they are.
     */
    private fun List<PointEntity>.resampled(frequency: Frequency?): List<PointEntity> {
        // LIVE is checked by identity, so ONE_MINUTE, a separate instance with the same value and
        // type, is still resampled. Fewer than two points have nothing to merge.
        if (frequency == null || frequency === Frequency.LIVE || size < 2) return this
        val bucketOf: (Long) -> Long
        if (frequency.type == Frequency.FrequencyType.MONTH) {
            // Months are read in UTC. The single calendar is shared by the lambda and set again
            // for every point.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val months = frequency.value
            // The month index (year times 12 plus month) is divided by the month count. With six
            // months, 24290 and 24293 both give 4048 and 24294 gives 4049, so the buckets run from
            // January to June and from July to December.
            bucketOf = { time: Long ->
                calendar.timeInMillis = time * MILLIS_PER_SECOND
                (calendar.get(Calendar.YEAR) * MONTHS_PER_YEAR + calendar.get(Calendar.MONTH)).toLong() / months
            }
        } else {
            // Five minutes gives 300 seconds: times 345600 to 345899 fall in bucket 0, and 345900
            // starts bucket 1. floorDiv keeps times before the offset in negative buckets.
            val seconds = frequency.valueSeconds()
            // Counted from the first Monday after the epoch (a Thursday), so weeks run Monday to
            // Sunday; shorter intervals divide those 4 days and keep their buckets.
            bucketOf = { time: Long -> Math.floorDiv(time - FIRST_MONDAY_SECONDS, seconds) }
        }
        // groupBy keeps buckets in the order they first appear and keeps point order inside each.
        // For time-sorted input, first and last are therefore the earliest and latest points. The
        // merged time is that of the first point, not the start of the bucket.
        return groupBy { bucketOf(it.time) }.values.map { bucket ->
            PointEntity(
                close = bucket.last().close,
                high = bucket.maxOf { it.high },
                low = bucket.minOf { it.low },
                open = bucket.first().open,
                time = bucket.first().time,
                volume = bucket.sumOf { it.volume },
            )
        }
    }

    private companion object {
        const val MILLIS_PER_SECOND = 1000L
        const val MONTHS_PER_YEAR = 12
        const val FIRST_MONDAY_SECONDS = 4 * 86_400L
    }
}
