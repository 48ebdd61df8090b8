/*
 * Renders a theme trading item's day performance string as a Compose Text in the theme's small
 * title style. FontWeight.W500 overrides the weight that the style would otherwise supply.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.themesTrading.list.presentation.model.ThemeTradingItem

/**
 * Text about performance day.
 */
internal class OverviewCardPerformanceDayText(
    private val themeTrading: ThemeTradingItem
) {

    @Composable
    fun Content() {
        Text(
            text = themeTrading.performanceDay,
            fontWeight = FontWeight.W500,
            style = SQTheme.typography.titleSmallRegular
        )
    }
}
