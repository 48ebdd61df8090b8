/*
 * Renders a theme trading item's inception date string as a Compose Text, unchanged, in the
 * theme's small title style, read from the item given to the constructor.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.themesTrading.list.presentation.model.ThemeTradingItem

/**
 * Text about inception date.
 */
internal class OverviewCardInceptionDateText(
    private val themeTrading: ThemeTradingItem
) {

    @Composable
    fun Content() {
        Text(
            text = themeTrading.inceptionDate,
            style = SQTheme.typography.titleSmallRegular
        )
    }
}
