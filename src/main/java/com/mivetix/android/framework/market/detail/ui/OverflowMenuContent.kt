/*
 * Fills the quote detail overflow menu with the menu items from the current top bar data. Each
 * item is labelled through MenuItemLabel, and each selection goes to a MenuItemClickAction built
 * from the same callbacks, quote and picker state.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivetix.android.framework.common.ui.OverflowMenu
import com.mivetix.android.framework.market.detail.ui.model.QuoteDetailTopBarItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

internal class OverflowMenuContent(
    private val topBarData: State<QuoteDetailTopBarItem>,
    private val onCreateNewsAlertClick: (QuoteItem) -> Unit,
    private val quote: QuoteItem?,
    private val onCreatePriceAlertClick: (QuoteItem) -> Unit,
    private val showCustomListPicker: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Reading topBarData.value here makes the menu recompose when the top bar data changes. A
        // new click action is built on each composition.
        OverflowMenu(
            items = topBarData.value.menuItems,
            itemToStringMapper = { MenuItemLabel(it) },
            onItemSelected = MenuItemClickAction(
                onCreateNewsAlertClick,
                quote,
                onCreatePriceAlertClick,
                showCustomListPicker,
            ),
        )
    }
}
