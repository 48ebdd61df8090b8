/*
 * An immutable value holding one person's name, address parts and mobile number.
 */
package com.mivetix.cards.domain.model

/**
 * streets defaults to an empty list, but it may also be null or contain null entries.
 */
data class AccountsEntity(
    val personId: Int,
    val firstName: String,
    val lastName: String,
    val streets: List<String?>? = emptyList(),
    val postCode: String?,
    val city: String?,
    val country: String?,
    val countryCode: String?,
    val hasLegalAddressInSwitzerland: Boolean?,
    val mobileNumber: String?,
)
