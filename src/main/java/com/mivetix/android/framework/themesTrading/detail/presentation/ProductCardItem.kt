/*
 * Returns a LazyListScope extension that, when a lazy list applies it, adds a single item showing
 * StructuredProductCard for the given product and passes both click callbacks through unchanged.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.compose.foundation.lazy.LazyListScope
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

internal fun productCardItem(
    product: QuoteItem,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem) -> Unit,
): LazyListScope.() -> Unit = {
    item {
        StructuredProductCard(
            product = product,
            onQuoteClick = onQuoteClick,
            onTradeClick = onTradeClick,
        )
    }
}
