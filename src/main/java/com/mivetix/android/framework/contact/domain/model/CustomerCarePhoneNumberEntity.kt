/*
 * Value object holding one phone number string with its label; data-class equality compares both
 * fields.
 */
package com.mivetix.android.framework.contact.domain.model

data class CustomerCarePhoneNumberEntity(
    val label: String,
    val phoneNumber: String,
)
