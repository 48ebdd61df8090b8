/*
 * Reports a click on the add cell by passing the quote count, one past the last index.
 */
package com.mivetix.android.widget.presentation

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

private class AddCellAction(
	private val onCellClick: (Int) -> Unit,
	private val quotes: List<QuoteItem>
) : () -> Unit {
	override fun invoke() {
		onCellClick(quotes.size)
	}
}
