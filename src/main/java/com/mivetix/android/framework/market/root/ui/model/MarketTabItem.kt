/*
 * Links each market tab to its label string resource and its route under the Market destinations,
 * listed in alphabetical order.
 */
package com.mivetix.android.framework.market.root.ui.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.model.RouteItem.Market

enum class MarketTabItem(@get:StringRes @param:StringRes val labelRes: Int, val route: RouteItem) {

    ALERTS(R.string.sq_market_tab_alerts, Market.Alerts.Root),
    NEWS(R.string.sq_market_tab_news, Market.News.Root),
    QUOTES(R.string.sq_market_tab_quotes, Market.Quotes.Root),
    WATCHLISTS(R.string.sq_market_tab_watchlists, Market.Watchlists.Root)
}
