package com.mivetix.cards.data.datasource.remote.model.provisioning_profile

import com.squareup.moshi.JsonClass
import com.mivetix.cards.domain.model.provisioning_profile.GoogleCardToken
import com.mivetix.cards.domain.model.provisioning_profile.ProviderCardToken

@JsonClass(generateAdapter = true)
data class GoogleCardTokenDto(
    val pushTokenizeRequest: PushTokenizeRequestDto
) {
    /**
     * The result is typed as ProviderCardToken, but it is always a GoogleCardToken built from the
     * nested request's values.
     */
    fun toDomain(): ProviderCardToken =
        GoogleCardToken(
            displayName = pushTokenizeRequest.displayName,
            lastDigits = pushTokenizeRequest.lastDigits,
            network = pushTokenizeRequest.network,
            tokenServiceProvider = pushTokenizeRequest.tokenServiceProvider,
            opaquePaymentCard = pushTokenizeRequest.opaquePaymentCard,
            address = pushTokenizeRequest.address.toDomain()
        )
    @JsonClass(generateAdapter = true)
    data class PushTokenizeRequestDto(
        val displayName: String,
        val lastDigits: String,
        val network: String,
        val tokenServiceProvider: String,
        val opaquePaymentCard: String,
        val address: AddressDto,
    ) {

        // Every address field is non-nullable with no default, so a generated adapter rejects an
        // address that lacks any of these keys or holds null in one, instead of filling in blanks.
        @JsonClass(generateAdapter = true)
        data class AddressDto(
            val name: String,
            val phone: String,
            val street1: String,
            val street2: String,
            val postCode: String,
            val city: String,
            val state: String,
            val country: String
        ) {
            /**
             * street1 becomes street in the domain model, and street2 keeps its name.
             */
            fun toDomain() =
                GoogleCardToken.Address(
                    name = name,
                    phone = phone,
                    street = street1,
                    street2 = street2,
                    postCode = postCode,
                    city = city,
                    state = state,
                    country = country
                )
        }
    }
}
