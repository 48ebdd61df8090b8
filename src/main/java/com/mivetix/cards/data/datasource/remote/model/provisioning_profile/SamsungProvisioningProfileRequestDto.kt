package com.mivetix.cards.data.datasource.remote.model.provisioning_profile

import com.squareup.moshi.JsonClass

/**
 * Moshi uses a dedicated adapter class for this type; an omitted deviceType falls back to its
 * default.
 */
@JsonClass(generateAdapter = true)
data class SamsungProvisioningProfileRequestDto(
    /**
     * Device identifier, required.
     */
    val deviceId: String,
    /**
     * Device type, defaults to `MOBILE_PHONE`.
     */
    val deviceType: String = "MOBILE_PHONE",
    /**
     * Version of the provisioning app (this app), required.
     */
    val provisioningAppVersion: String,
    /**
     * Wallet user identifier, required.
     */
    val walletUserId: String
)
