/*
 * Renders a one-line inception performance label as an annotated string in the medium title style.
 * The label is a prefix in the item's color, followed by the plain inception value.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.themesTrading.list.presentation.model.ThemeTradingItem

/**
 * Formatted text about inception.
 */
internal class OverviewCardInceptionText(
    private val themeTrading: ThemeTradingItem
) {

    @Composable
    fun Content() {
        Text(
            text = buildAnnotatedString {
                // Only the prefix span takes the item's color. Text appended after this block
                // keeps the text style's default color.
                withStyle(style = SpanStyle(color = Color(themeTrading.color))) {
                    append(themeTrading.performanceInceptionPrefix)
                }
                // The separating space is outside the styled span, so it takes no color.
                append(" ")
                append(themeTrading.performanceInception)
            },
            style = SQTheme.typography.titleMediumRegular
        )
    }
}
