/*
 * Describes an account by five optional classification fields, with one preset combination and a
 * check on whether the fields needed for signup are set.
 */
package com.mivetix.onboarding.domain.model

data class AccountCharacteristicsEntity(
    val registrationType: RegistrationTypeEntity?,
    val personType: PersonTypeEntity?,
    val productType: ProductTypeEntity?,
    val bookingCenter: BookingCenterEntity?,
    val brandingId: BrandingEntity?,
) {
    companion object {
        /**
         * The preset leaves registrationType null, and isValidForSignup still returns true because
         * it never checks that field.
         */
        fun swissIndividualTradingAccount() = AccountCharacteristicsEntity(
            registrationType = null,
            personType = PersonTypeEntity.INDIVIDUAL,
            productType = ProductTypeEntity.TRADING,
            bookingCenter = BookingCenterEntity.SQ_CH,
            brandingId = BrandingEntity.SWITZERLAND,
        )
    }

    fun isValidForSignup() =
        personType != null && productType != null && bookingCenter != null && brandingId != null
}
