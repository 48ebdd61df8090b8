package com.mivetix.cards.domain.model.samsung_wallet

/**
 * Identifiers of the Samsung wallet on this device.
 */
data class WalletInfo(
    val deviceId: String?,
    val walletUserId: String?,
)
