/*
 * Immutable data class of five strings, with equality by value.
 */
package com.mivetix.android.framework.onboarding.domain.model

data class AccountCharacteristicsEntity(
    val branding: String,
    val bookingCenter: String,
    val personType: String,
    val productType: String,
    val registrationType: String
)
