/*
 * Holds one set of fixed Compose sizes for widgets, bars, charts, icons, borders and paddings,
 * each as a default constructor value, so a caller gets the whole set from one object instead of
 * spreading literals through the UI code.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Every parameter has a default, so Dimensions() yields the full standard set, and
 * copy(buttonHeight = 56.dp) gives a set where only that value differs. Equality compares all
 * fields. Dp wraps a Float, so fractional values such as 0.5.dp and 2.3.dp are kept as given.
 * textLeadingIcon is the only TextUnit here: it is in sp, so it scales with the user's font size
 * setting, while every other value is in Dp and does not.
 */
data class Dimensions(
    val accountHistoryLegendBorderStroke: Dp = 0.5.dp,
    val bottomBarElevationHeight: Dp = 16.dp,
    val bottomBarHeight: Dp = 56.dp,
    val buttonHeight: Dp = 48.dp,
    val chartBarWidth: Dp = 2.3.dp,
    val chartHeight: Dp = 160.dp,
    val floatingActionButtonHeight: Dp = 52.dp,
    val fullquoteRangeSize: Dp = 24.dp,
    val minListItemHeight: Dp = 48.dp,
    val outlinedButtonStrokeWidth: Dp = 2.dp,
    val paidPricesChartHeight: Dp = 1.dp,
    val pillBorderWidth: Dp = 1.dp,
    val pillHeight: Dp = 28.dp,
    val pillLeadingIconSize: Dp = 20.dp,
    val productVariationHeight: Dp = 24.dp,
    val productVariationWidth: Dp = 80.dp,
    val quoteIconSize: Dp = 24.dp,
    val rangeLabelMaxWidth: Dp = 80.dp,
    val segmentedControlBorderWidth: Dp = 2.dp,
    val segmentedControlHeight: Dp = 28.dp,
    val tabIndicatorHeight: Dp = 2.dp,
    val tableCellHeight: Dp = 36.dp,
    val textButtonHeight: Dp = 32.dp,
    val textFieldLoadingIconSize: Dp = 20.dp,
    val textFieldLoadingStrokeWidth: Dp = 2.dp,
    val textLeadingIcon: TextUnit = 20.sp,
    val topBarHeight: Dp = 56.dp,
    val tradeSize: Dp = 24.dp,
    val verticalToggleButtonGroupBorderWidth: Dp = 1.dp,
    val widgetBorderStroke: Dp = 1.dp,
    val widgetCursorSize: Dp = 8.dp,
    val widgetTopBorderWidth: Dp = 4.dp,
    val themesTradingCategoryItemMinHeight: Dp = 48.dp,
    val themesTradingItemHeight: Dp = 144.dp,
    val themesTradingItemMinWidth: Dp = 240.dp,
    val themesTradingTermRiskIconSize: Dp = 12.dp,
    val themesTradingSectorCircleSize: Dp = 24.dp,
    val trendRadarRatingIconSize: Dp = 16.dp,
    val loadingButtonProgressSize: Dp = 24.dp,
    val sliderRippleRadius: Dp = 24.dp,
    val accountOverviewSectionIconSize: Dp = 24.dp,
    val contactImageHeight: Dp = 128.dp,
    val globalCommunicationsMessageMaxWidth: Dp = 360.dp,
    val globalCommunicationsBannerElevation: Dp = 48.dp,
    val profileIconSize: Dp = 30.dp,
    val consentIconHeight: Dp = 100.dp,
    val ml3ScreenTopMargin: Dp = 72.dp,
    val ml3IconSize: Dp = 100.dp,
    val l3BoxWidth: Dp = 42.dp,
    val l3BoxHeight: Dp = 48.dp,
    val alertIconSize: Dp = 24.dp,
    val alertBorderWidth: Dp = 1.dp,
    val alertBoxPadding: Dp = 12.dp,
    val alertBoxTextPadding: Dp = 1.dp,
    val snackbarVerticalPadding: Dp = 12.dp,
    val snackbarIconPadding: Dp = 12.dp,
    val activeAccountBorderWith: Dp = 2.dp,
    val accountBorderWith: Dp = 0.dp,
    val accountTypeIconSize: Dp = 20.dp,
)
