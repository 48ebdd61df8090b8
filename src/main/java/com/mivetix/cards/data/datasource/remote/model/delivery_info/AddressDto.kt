/*
 * Carries a delivery address from the backend and copies it field by field into the domain
 * Address, where street becomes streets.
 */
package com.mivetix.cards.data.datasource.remote.model.delivery_info

import com.mivetix.cards.domain.model.delivery_Info.Address

data class AddressDto(
    val city: String,
    val country: String,
    val postCode: String,
    val street: List<String>,
)

fun AddressDto.toDomain() = Address(
    city = city,
    country = country,
    postCode = postCode,
    streets = street,
)
