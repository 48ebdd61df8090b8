/*
 * Renders a theme trading item's formatted performance string as a Compose Text in the theme's
 * small title style, set in a medium font weight.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.themesTrading.list.presentation.model.ThemeTradingItem

/**
 * Text about formatted performance.
 */
internal class OverviewCardFormattedPerformanceText(
    private val themeTrading: ThemeTradingItem
) {

    @Composable
    fun Content() {
        // The explicit FontWeight.W500 overrides whatever weight the typography style would
        // otherwise supply.
        Text(
            text = themeTrading.formattedPerformance,
            fontWeight = FontWeight.W500,
            style = SQTheme.typography.titleSmallRegular
        )
    }
}
