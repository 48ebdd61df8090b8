/*
 * Presentation counterpart of InspirationTabEntity, pairing each tab with its label string
 * resource and navigation route. Constant names must match the entity's, since the view model
 * converts by name. The routes are what the current destination is matched against to choose the
 * selected tab.
 */
package com.mivetix.android.framework.inspiration.root.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.model.RouteItem

enum class InspirationTabItem(
    @StringRes val labelRes: Int,
    val route: RouteItem
) {
    INVESTMENT_INSPIRATION(R.string.sq_advisory_title, RouteItem.Inspiration.InvestmentInspiration.Root),
    PF_PROMOTIONS(R.string.sq_pf_promotions, RouteItem.Inspiration.PFPromotions.Root),
    THEMES_TRADING(R.string.sq_themes_trading, RouteItem.Inspiration.ThemesTrading),
    TREND_RADAR(R.string.sq_trend_radar, RouteItem.Inspiration.TrendRadar)
}
