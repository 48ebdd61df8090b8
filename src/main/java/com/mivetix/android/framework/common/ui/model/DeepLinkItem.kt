/*
 * Builds the app's deep link URIs from a path under the mivetix scheme and a fixed list of route
 * arguments. Each object computes its pattern once, when it is constructed. toString and toUri
 * expose that unfilled pattern, and routeWithParameters fills it through RouteArgumentItem.fill.
 */
package com.mivetix.android.framework.common.ui.model

import android.net.Uri
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.NEWS_ID
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.ORDER_ID
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.QUOTE_NAME
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.SECTION
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.STANDALONE
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.STOCK_KEY
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem.TRADE_SOURCE

/**
 * Deep links into the app ("mivetix://..."). toString() gives the URI pattern registered with
 * navDeepLink, arguments as optional query parameters; [routeWithParameters] gives a concrete
 * link.
 */
sealed class DeepLinkItem(path: String, vararg arguments: RouteArgumentItem) {

    private val pattern: String = RouteArgumentItem.pattern("$SCHEME://$path", arguments)

    fun routeWithParameters(parameters: Map<RouteArgumentItem, *>): String =
        RouteArgumentItem.fill(pattern, parameters)

    /**
     * Parses the unfilled pattern, so the resulting URI still contains the {NAME} placeholders.
     */
    fun toUri(): Uri = Uri.parse(pattern)

    override fun toString(): String = pattern

    object Search : DeepLinkItem("search")

    object ThemesTrading : DeepLinkItem("themesTrading")

    object AccountOverview : DeepLinkItem("account/overview")

    object Order : DeepLinkItem("account/orders", ORDER_ID)

    object MobileLevel3 : DeepLinkItem("mobileLevel3")

    object QuoteDetail : DeepLinkItem("quoteDetail", STOCK_KEY)

    object NewsContent : DeepLinkItem("newsContent", NEWS_ID, STANDALONE, QUOTE_NAME, SECTION)

    object TradingMask : DeepLinkItem("trading/mask", STOCK_KEY, ORDER_ID, TRADE_SOURCE)

    companion object {
        const val SCHEME = "mivetix"
    }
}
