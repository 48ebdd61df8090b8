/*
 * Pairs each quotes market pill with a label string resource and a route, and converts a domain
 * pill entity to the pill with the same name.
 */
package com.mivetix.android.framework.market.quotes.ui.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.market.quotes.domain.model.QuotesPillEntity

enum class QuotesPillItem(
    @StringRes val labelRes: Int,
    val route: RouteItem,
) {
    COMPONENTS(R.string.sq_market_components, RouteItem.Market.Quotes.Components),
    CRYPTO(R.string.sq_market_crypto, RouteItem.Market.Quotes.Crypto),
    CURRENCIES(R.string.sq_market_currencies, RouteItem.Market.Quotes.Currencies),
    INDICES(R.string.sq_market_indices, RouteItem.Market.Quotes.Indices),
    SHARES(R.string.sq_market_shares, RouteItem.Market.Quotes.Shares),
    ;

    companion object {
        /**
         * valueOf matches by name and throws IllegalArgumentException if no constant here shares
         * the entity's name.
         */
        fun fromEntity(entity: QuotesPillEntity): QuotesPillItem = valueOf(entity.name)
    }
}
