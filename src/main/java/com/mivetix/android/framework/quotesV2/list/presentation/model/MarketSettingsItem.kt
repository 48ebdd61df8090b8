package com.mivetix.android.framework.quotesV2.list.presentation.model

import com.mivetix.android.framework.quotesV2.list.domain.model.MarketSettingsEntity

data class MarketSettingsItem(
    val markets: List<MarketItem>,
    val selectedMarket: MarketItem
) {
    companion object {
        /**
         * Converts the domain entity to the presentation model.
         * Maps the `name` of the domain enum to the [MarketItem] enum.
         */
        fun fromEntity(entity: MarketSettingsEntity): MarketSettingsItem {
            // valueOf throws IllegalArgumentException if a domain market name has no MarketItem
            // constant. This applies to every listed market and to the selected one.
            return MarketSettingsItem(
                markets = entity.markets.map { MarketItem.valueOf(it.name) },
                selectedMarket = MarketItem.valueOf(entity.selectedMarket.name)
            )
        }
    }
}
