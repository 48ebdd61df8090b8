/*
 * Domain form of a promotion market: an exchange id and a market name, both required.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.detail.domain.model

data class PromotionMarketEntity(
    val exchangeId: String,
    val marketName: String,
)
