/*
 * Request body for a Google provisioning profile whose Moshi adapter is generated, and in which
 * deviceType defaults to "MOBILE_PHONE" when the caller leaves it out.
 */
package com.mivetix.cards.data.datasource.remote.model.provisioning_profile

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleProvisioningProfileRequestDto(
    val deviceType: String = "MOBILE_PHONE",
    val provisioningAppVersion: String,
    val walletAccountId: String,
    val deviceId: String,
)
