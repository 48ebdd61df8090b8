package com.mivetix.cards.domain.model.provisioning_profile

/**
 * Push-provisioning payload for Samsung Wallet.
 */
data class SamsungCardToken(
    val cardType: String,
    val displayName: String,
    val extraProvisionPayload: String,
    val lastDigits: String,
    val network: String,
    val tokenServiceProvider: String,
) : ProviderCardToken
