/*
 * Sends a cell index to the quote-click handler, except the index equal to the quote count, which
 * changes the display mode.
 */
package com.mivetix.android.widget.presentation

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.widget.presentation.model.QuotesWidgetDisplayModeItem

private class DisplayModeOrQuoteClick(
	private val quotes: List<QuoteItem>,
	private val onDisplayModeChange: (QuotesWidgetDisplayModeItem) -> Unit,
	private val displayMode: QuotesWidgetDisplayModeItem,
	private val onQuoteClick: (Int) -> Unit
) : (Int) -> Unit {
	override fun invoke(it: Int) {
		// The cell after the last quote cycles to the next display mode
		if (it == quotes.size) {
			val values = QuotesWidgetDisplayModeItem.values()
			// Wraps around to the first mode: with three modes, ordinal 2 gives (2 + 1) % 3 = 0.
			onDisplayModeChange(values[(displayMode.ordinal + 1) % values.size])
		} else {
			onQuoteClick(it)
		}
	}
}
