/*
 * Customer-care hours and phone numbers as read from the source.
 */
package com.mivetix.android.framework.contact.data.model

import com.mivetix.android.framework.contact.domain.model.CustomerCareInformationEntity

data class CustomerCareInformationDto(
    val openingHours: String,
    val phoneNumbers: List<CustomerCarePhoneNumberDto>,
) {
    /**
     * Maps each phone number in its original order.
     */
    fun toEntity() = CustomerCareInformationEntity(
        openingHours = openingHours,
        phoneNumbers = phoneNumbers.map { it.toEntity() },
    )
}
