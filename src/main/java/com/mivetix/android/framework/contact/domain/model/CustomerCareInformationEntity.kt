/*
 * Value object pairing one opening-hours string with a list of labelled phone numbers.
 */
package com.mivetix.android.framework.contact.domain.model

data class CustomerCareInformationEntity(
    val openingHours: String,
    val phoneNumbers: List<CustomerCarePhoneNumberEntity>,
)
