/*
 * Moshi JSON model of a Samsung push-tokenize request, which arrives nested under
 * pushTokenizeRequest, and its flattening into the domain SamsungCardToken.
 */
package com.mivetix.cards.data.datasource.remote.model.provisioning_profile

import com.mivetix.cards.domain.model.provisioning_profile.ProviderCardToken
import com.mivetix.cards.domain.model.provisioning_profile.SamsungCardToken
import com.squareup.moshi.JsonClass

/**
 * generateAdapter has Moshi codegen build the adapter at compile time; the nested class carries
 * the annotation too, because it is parsed with its own adapter.
 */
@JsonClass(generateAdapter = true)
data class SamsungCardTokenDto(
    val pushTokenizeRequest: PushTokenizeSamsungRequestDto,
) {
    @JsonClass(generateAdapter = true)
    data class PushTokenizeSamsungRequestDto(
        val cardType: String,
        val displayName: String,
        val extraProvisionPayload: String,
        val lastDigits: String,
        val network: String,
        val tokenServiceProvider: String,
    )
}

/**
 * Every field comes from the nested request, and the result is returned as the ProviderCardToken
 * supertype.
 */
fun SamsungCardTokenDto.toDomain(): ProviderCardToken = SamsungCardToken(
    cardType = pushTokenizeRequest.cardType,
    displayName = pushTokenizeRequest.displayName,
    extraProvisionPayload = pushTokenizeRequest.extraProvisionPayload,
    lastDigits = pushTokenizeRequest.lastDigits,
    network = pushTokenizeRequest.network,
    tokenServiceProvider = pushTokenizeRequest.tokenServiceProvider,
)
