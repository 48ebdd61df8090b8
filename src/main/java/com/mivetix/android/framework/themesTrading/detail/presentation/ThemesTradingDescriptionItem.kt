/*
 * A lazy-list item that renders the description card for one theme.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.mivetix.android.framework.themesTrading.list.presentation.model.ThemeTradingItem

class ThemesTradingDescriptionItem(
    private val theme: ThemeTradingItem,
) {
    /**
     * Because this is declared on LazyItemScope, it can only be called inside a lazy list item
     * block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        DescriptionCard(
            theme = theme,
        )
    }
}
