/*
 * Adds one lazy-list item that shows PortfolioCard with the current portfolio list and forwards
 * both click callbacks unchanged.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.themesTrading.detail.presentation.model.QuotePortfolioItem

internal fun portfolioCardItem(
    portfolioList: State<List<QuotePortfolioItem>>,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem) -> Unit,
): LazyListScope.() -> Unit = {
    item {
        // The State is read inside the item rather than by the caller, so Compose tracks the read
        // in this item's scope and recomposes the item when the list changes.
        val currentPortfolioList = portfolioList.value
        PortfolioCard(
            portfolioList = currentPortfolioList,
            onQuoteClick = onQuoteClick,
            onTradeClick = onTradeClick,
        )
    }
}
