/*
 * One labelled customer-care phone number.
 */
package com.mivetix.android.framework.contact.data.model

import com.mivetix.android.framework.contact.domain.model.CustomerCarePhoneNumberEntity

data class CustomerCarePhoneNumberDto(
    val label: String,
    val number: String,
) {
    /**
     * The source field number becomes phoneNumber.
     */
    fun toEntity() = CustomerCarePhoneNumberEntity(label = label, phoneNumber = number)
}
