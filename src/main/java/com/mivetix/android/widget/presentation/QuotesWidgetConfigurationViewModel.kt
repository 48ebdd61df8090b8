/*
 * Holds the choices made while configuring a quotes widget as state flows: display mode, three
 * quote slots and an update interval. Saving hands these choices to the use cases. The interval
 * list comes from getUpdateIntervals(). Each emitted entity seeds the selection with its own
 * default only while none is set, so a user's pick survives later emissions. Seeding runs only
 * while updateIntervals is collected, and that flow stays silent until a selection exists.
 */
package com.mivetix.android.widget.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.widget.domain.QuotesWidgetConfigurationUseCases
import com.mivetix.android.widget.domain.model.QuotesWidgetUpdateIntervalsEntity
import com.mivetix.android.widget.presentation.model.QuotesWidgetDisplayModeItem
import com.mivetix.android.widget.presentation.model.QuotesWidgetUpdateIntervalItem
import com.mivetix.android.widget.presentation.model.QuotesWidgetUpdateIntervalsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class QuotesWidgetConfigurationViewModel(
    private val quotesWidgetConfigurationUseCases: QuotesWidgetConfigurationUseCases,
) : ViewModel() {

    private val _displayMode =
        MutableStateFlow(QuotesWidgetDisplayModeItem.PERCENT)

    /**
     * Three fixed slots in which null means empty; setQuote replaces one slot and never changes
     * the size.
     */
    private val _quotes = MutableStateFlow<List<QuoteItem?>>(listOf(null, null, null))

    private val _selectedInterval = MutableStateFlow<QuotesWidgetUpdateIntervalItem?>(null)

    // Preselects the entity's default interval until the user has picked one
    private val _updateIntervals: Flow<QuotesWidgetUpdateIntervalsEntity> = quotesWidgetConfigurationUseCases.getUpdateIntervals()
        .onEach { updateIntervalsEntity ->
            _selectedInterval.update { interval ->
                interval ?: QuotesWidgetUpdateIntervalItem.fromEntity(updateIntervalsEntity.selectedInterval)
            }
        }

    val displayMode: StateFlow<QuotesWidgetDisplayModeItem> = _displayMode
    val quotes: StateFlow<List<QuoteItem?>> = _quotes
    val updateIntervals: Flow<QuotesWidgetUpdateIntervalsItem> =
        _updateIntervals.combine(_selectedInterval.filterNotNull()) { intervals, interval ->
            QuotesWidgetUpdateIntervalsItem.fromEntity(intervals)
                .copy(selectedInterval = interval)
        }

    fun setDisplayMode(displayMode: QuotesWidgetDisplayModeItem) {
        _displayMode.update { displayMode }
    }

    fun setSelectedInterval(selectedInterval: QuotesWidgetUpdateIntervalItem) {
        _selectedInterval.update { selectedInterval }
    }

    fun setQuote(index: Int, quote: QuoteItem?) {
        _quotes.update {
            // An index outside 0..2 throws IndexOutOfBoundsException, because the copied list
            // keeps exactly three entries.
            it.toMutableList().also { list -> list[index] = quote }
        }
    }

    /**
     * Out-of-range indexes return false instead of throwing.
     */
    fun hasQuoteAtIndex(index: Int) = _quotes.value.getOrNull(index) != null

    fun saveWidget(widgetId: Int) {
        val interval = _selectedInterval.value?.valueMs
        // Nothing is saved while no interval is selected.
        if (interval != null) {
            quotesWidgetConfigurationUseCases.saveWidget(
                widgetId = widgetId,
                quotes = _quotes.value.map { it?.key ?: "" },
                displayMode = _displayMode.value.toEntity(),
                interval = interval
            )
        }
    }
}
