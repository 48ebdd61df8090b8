/*
 * Wraps a quote click callback and a fixed QuoteItem into a no-argument action.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

internal class StructuredProductClickAction(
    private val onQuoteClick: (QuoteItem) -> Unit,
    private val structuredProduct: QuoteItem,
) : () -> Unit {

    override fun invoke() {
        // Each call reports the same product that was captured at construction.
        onQuoteClick(structuredProduct)
    }
}
