/*
 * Immutable trade-confirmation data: mostly nullable display strings and lists, a required
 * enhancedMessage, two non-null string maps, and optional nested buying-power changes.
 */
package com.mivetix.android.framework.trading.confirmation.domain.model

/**
 * Being a data class, equals, hashCode and copy cover all thirteen properties, including both
 * maps.
 */
data class TradingConfirmationEntity(
    val action: String?,
    val buyingPowerChanges: BuyingPowerChangesEntity?,
    val disclaimers: List<String>?,
    val enhancedMessage: String,
    val formattedLimit: String?,
    val formattedQuantity: String?,
    val formattedTrigger: String?,
    val orderType: String?,
    val postEvent: Map<String, String>,
    val sendBack: Map<String, String>,
    val symbol: String?,
    val validity: String?,
    val warnings: List<String>?
)
