package com.mivetix.android.framework.trendRadar.presentation

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.trendRadar.presentation.model.TrendRadarItem

/**
 * Content of the trend radar tab: a title item followed by the trend radar items,
 * the last one with rounded bottom corners.
 */
private class TrendRadarTabLazyContent(
    val trendRadar: List<TrendRadarItem>,
    val isDisclaimerVisible: MutableState<Boolean>,
    val onQuoteClick: (QuoteItem) -> Unit,
    val onTradeClick: (QuoteItem) -> Unit
) {
    /**
     * The invoke operator lets an instance be called like a composable function, as content().
     */
    @Composable
    operator fun invoke() {
        // The title is the first item, so it scrolls away with the rows; its own contentType keeps
        // Compose from reusing its slot for trend radar rows.
        LazyColumn(
            content = {
                item(contentType = "Title") {
                    // The MutableState itself is passed, not its value, so the title can both read
                    // and change disclaimer visibility.
                    trendRadarTitle(
                        isDisclaimerVisible = isDisclaimerVisible
                    )
                }
                itemsBottomRounded(
                    items = trendRadar
                ) { item ->
                    item.itemsBottomRoundedContent(
                        onQuoteClick = onQuoteClick,
                        onTradeClick = onTradeClick
                    )
                }
            })
    }
}
