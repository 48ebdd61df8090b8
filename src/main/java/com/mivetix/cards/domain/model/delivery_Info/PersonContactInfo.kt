/*
 * Combines one postal address with a mobile number string.
 */
package com.mivetix.cards.domain.model.delivery_Info

data class PersonContactInfo(
    val address: Address,
    val mobileNumber: String,
)
