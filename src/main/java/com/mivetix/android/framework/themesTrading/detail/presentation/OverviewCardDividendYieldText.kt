/*
 * Renders a theme trading item's dividend yield string as a Compose Text in the theme's small
 * title style. The caller builds it with the item and then calls Content.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.themesTrading.list.presentation.model.ThemeTradingItem

/**
 * Formatted text about dividend yield.
 */
internal class OverviewCardDividendYieldText(
    private val themeTrading: ThemeTradingItem
) {

    @Composable
    fun Content() {
        Text(
            text = themeTrading.dividendYield,
            style = SQTheme.typography.titleSmallRegular
        )
    }
}
