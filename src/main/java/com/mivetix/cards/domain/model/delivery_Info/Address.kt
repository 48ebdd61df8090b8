/*
 * Immutable postal address; equality compares the streets list in order.
 */
package com.mivetix.cards.domain.model.delivery_Info

data class Address(
    val city: String,
    val country: String,
    val postCode: String,
    val streets: List<String>,
)
