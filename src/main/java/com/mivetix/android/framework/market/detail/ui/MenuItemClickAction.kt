/*
 * Maps an overflow-menu choice on the quote detail screen to its action: opening the custom list
 * picker, or starting a news or price alert for the quote.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.MutableState
import com.mivetix.android.framework.market.detail.ui.model.QuoteDetailMenuItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

internal class MenuItemClickAction(
    private val onCreateNewsAlertClick: (QuoteItem) -> Unit,
    private val quote: QuoteItem?,
    private val onCreatePriceAlertClick: (QuoteItem) -> Unit,
    private val showCustomListPicker: MutableState<Boolean>,
) : (QuoteDetailMenuItem) -> Unit {
    override fun invoke(item: QuoteDetailMenuItem) {
        when (item) {
            // This sets shared state and does not open anything itself; whatever reads
            // showCustomListPicker shows the picker.
            QuoteDetailMenuItem.ADD_TO_LIST -> showCustomListPicker.value = true
            // checkNotNull throws IllegalStateException when quote is null, so both alert items
            // need a loaded quote. Any other menu item does nothing.
            QuoteDetailMenuItem.CREATE_NEWS_ALERT -> onCreateNewsAlertClick(checkNotNull(quote))
            QuoteDetailMenuItem.CREATE_PRICE_ALERT -> onCreatePriceAlertClick(checkNotNull(quote))
            else -> Unit
        }
    }
}
