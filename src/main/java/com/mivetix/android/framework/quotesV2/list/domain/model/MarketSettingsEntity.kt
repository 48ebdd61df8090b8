package com.mivetix.android.framework.quotesV2.list.domain.model

/**
 * The markets a shares list can show and the selected one.
 */
data class MarketSettingsEntity(
    val markets: List<MarketEntity>,
    val selectedMarket: MarketEntity,
)
