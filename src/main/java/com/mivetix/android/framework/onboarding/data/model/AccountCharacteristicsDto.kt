/*
 * Carries five account characteristics as plain strings for the data layer. fromEntity copies each
 * field by name from the domain AccountCharacteristicsEntity, one to one, with no conversion,
 * defaulting or validation, so the two types must keep matching fields.
 */
package com.mivetix.android.framework.onboarding.data.model

import com.mivetix.android.framework.onboarding.domain.model.AccountCharacteristicsEntity

data class AccountCharacteristicsDto(
    val branding: String,
    val bookingCenter: String,
    val personType: String,
    val productType: String,
    val registrationType: String,
) {
    companion object {
        fun fromEntity(accountCharacteristics: AccountCharacteristicsEntity) =
            AccountCharacteristicsDto(
                branding = accountCharacteristics.branding,
                bookingCenter = accountCharacteristics.bookingCenter,
                personType = accountCharacteristics.personType,
                productType = accountCharacteristics.productType,
                registrationType = accountCharacteristics.registrationType,
            )
    }
}
