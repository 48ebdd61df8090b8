package com.mivetix.cards.data.datasource.remote.model.delivery_info

import com.mivetix.cards.domain.model.delivery_Info.PersonContactInfo

data class PersonContactInfoDto(
    val billingAddressDto: AddressDto,
    val phone: String,
)

fun PersonContactInfoDto.toDomain() = PersonContactInfo(
    address = billingAddressDto.toDomain(),
    mobileNumber = phone,
)
