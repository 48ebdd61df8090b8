/*
 * Gathers the app's fixed Compose sizes into one immutable value, mostly density-independent Dp
 * lengths plus one sp text size, so callers can read them from a single instance and change any of
 * them by named arguments or copy().
 */
package com.mivetix.cards.presentation.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Every parameter has a default, so Dimensions() builds the full set. Equality compares all
 * fields. textLeadingIcon alone is a TextUnit in sp, which follows the user's font scale, unlike
 * the Dp fields.
 */
data class Dimensions(
    val bottomBarElevationHeight: Dp = 16.dp,
    val bottomBarHeight: Dp = 56.dp,
    val buttonHeight: Dp = 48.dp,
    val floatingActionButtonHeight: Dp = 52.dp,
    val fullquoteRangeSize: Dp = 24.dp,
    val minListItemHeight: Dp = 48.dp,
    val outlinedButtonStrokeWidth: Dp = 2.dp,
    val paidPricesChartHeight: Dp = 1.dp,
    val pillBorderWidth: Dp = 1.dp,
    val pillHeight: Dp = 28.dp,
    val pillLeadingIconSize: Dp = 20.dp,
    val productVariationWidth: Dp = 100.dp,
    val quoteIconSize: Dp = 32.dp,
    val rangeLabelMaxWidth: Dp = 80.dp,
    val segmentedControlHeight: Dp = 28.dp,
    val tabIndicatorHeight: Dp = 2.dp,
    val textButtonHeight: Dp = 32.dp,
    val textLeadingIcon: TextUnit = 20.sp,
    val topBarHeight: Dp = 56.dp,
    val tradeSize: Dp = 32.dp,
    val verticalToggleButtonGroupBorderWidth: Dp = 1.dp,
    val themesTradingCategoryItemMinHeight: Dp = 48.dp,
    val themesTradingItemHeight: Dp = 144.dp,
    val themesTradingTermRiskIconSize: Dp = 12.dp,
    val themesTradingSectorCircleSize: Dp = 24.dp,
    val sliderRippleRadius: Dp = 24.dp,
)
