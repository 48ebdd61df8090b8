/*
 * A lazy-list item that renders a theme's overview card and wires its callbacks to state owned by
 * the caller. A disclaimer click sets the shared flag to true. A trade click forwards the current
 * structured product. Learn more starts a coroutine in the given scope that animates the list to
 * index 3.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.themesTrading.list.presentation.model.ThemeTradingItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ThemesTradingOverviewItem(
    private val theme: ThemeTradingItem,
    private val isDisclaimerVisible: MutableState<Boolean>,
    private val structuredProduct: State<QuoteItem?>,
    private val onTradeClick: (QuoteItem) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        OverviewCard(
            theme = theme,
            onDisclaimerClick = remember(isDisclaimerVisible) {
                { isDisclaimerVisible.value = true }
            },
            onTradeClick = remember(structuredProduct, onTradeClick) {
                {
                    // The state is read when the click happens, not during composition, so a
                    // product loaded later is still used. While the value is null, the click does
                    // nothing.
                    structuredProduct.value
                        ?.let { onTradeClick(it) }
                }
            },
            onLearnMoreClick = { coroutineScope.launch { listState.animateScrollToItem(3) } },
        )
    }
}
