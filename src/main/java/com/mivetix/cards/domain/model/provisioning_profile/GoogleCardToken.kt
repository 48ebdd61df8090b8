/*
 * Holds what Google Wallet push tokenization needs: the card's display fields, the opaque payment
 * card from the backend and the holder's address.
 */
package com.mivetix.cards.domain.model.provisioning_profile

/**
 * Push-tokenize request for Google Wallet.
 */
data class GoogleCardToken(
    val displayName: String,
    val lastDigits: String,
    val network: String,
    val tokenServiceProvider: String,
    val opaquePaymentCard: String,
    val address: Address,
) : ProviderCardToken {
    /**
     * Holder's address sent with the token; every field is a non-null string.
     */
    data class Address(
        val name: String,
        val phone: String,
        val street: String,
        val street2: String,
        val postCode: String,
        val city: String,
        val state: String,
        val country: String,
    )
}
