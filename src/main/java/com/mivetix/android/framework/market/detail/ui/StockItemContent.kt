/*
 * Shows the full quote for one stock as a lazy list item. It renders Fullquote for stockKey and
 * turns its clicks into actions. A date adds an all-day calendar event, and a URL opens in another
 * app. A range shows a risk dialog, and quote and search clicks go back to the caller. The dialog
 * flag is local Compose state kept inside invoke.
 */
package com.mivetix.android.framework.market.detail.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.common.extensions.openCalendarCreationForm
import com.mivetix.android.framework.market.detail.ui.model.CalendarEntryItem
import com.mivetix.android.framework.quotesV2.fullquote.presentation.model.FullquotePairItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.search.main.presentation.model.SearchTypeItem

internal class StockItemContent(
    private val stockKey: String,
    private val onQuoteClick: (QuoteItem) -> Unit,
    private val context: Context,
    private val quote: QuoteItem,
    private val onSearchClick: (QuoteItem, SearchTypeItem) -> Unit,
) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        with(scope) {
            // The flag is remembered for this item's composition and starts false. It resets if
            // the item leaves composition.
            var showRiskInformation by remember { mutableStateOf(false) }

            // While true, the dialog is composed next to Fullquote. Dismissing it sets the flag
            // back to false.
            if (showRiskInformation) {
                RiskDialog(
                    onDismiss = { showRiskInformation = false },
                )
            }

            Fullquote(
                stockKey = stockKey,
                modifier = Modifier
                    .fillMaxWidth(),
                onDateClick = { date ->
                    date.date?.let {
                        context.openCalendarCreationForm(
                            eventTitle = CalendarEntryItem.getEventTitle(date.label, quote),
                            date = it,
                            isAllDay = true,
                        )
                    }
                },
                onQuoteClick = remember(onQuoteClick) { { quote -> onQuoteClick(quote.quote) } },
                onRangeClick = { _: FullquotePairItem.Range -> showRiskInformation = true },
                onSearchClick = { search -> onSearchClick(quote, search.searchMapEntry.searchType) },
                onUrlClick = { url -> context.openUrl(url.url) },
            )
        }
    }
}

/**
 * Opens the link in the browser or the app that handles it; a link nothing can open is ignored.
 */
private fun Context.openUrl(url: String) {
    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when this Context is not an Activity.
    val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
        .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (_: android.content.ActivityNotFoundException) {
        // Nothing can open it
    }
}
