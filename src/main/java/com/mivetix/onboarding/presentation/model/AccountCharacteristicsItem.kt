/*
 * Carries the host app's choice of account kind into the domain layer as a single entity.
 */
package com.mivetix.onboarding.presentation.model

import com.mivetix.onboarding.domain.model.AccountCharacteristicsEntity

/**
 * The kind of account the host app asks the library to open.
 */
data class AccountCharacteristicsItem(
    val brandingId: BrandingItem?,
    val bookingCenterId: BookingCenterItem?,
    val personType: PersonTypeItem?,
    val productType: ProductTypeItem?,
    val registrationType: RegistrationTypeItem?,
) {
    /**
     * Absent fields stay null in the entity, except registrationType, which
     * RegistrationTypeItem.toEntity receives even when null; bookingCenterId fills bookingCenter
     * and brandingId fills brandingId.
     */
    fun toEntity(): AccountCharacteristicsEntity = AccountCharacteristicsEntity(
        registrationType = RegistrationTypeItem.toEntity(registrationType),
        personType = personType?.toEntity(),
        productType = productType?.let { ProductTypeItem.toEntity(it) },
        bookingCenter = bookingCenterId?.toEntity(),
        brandingId = brandingId?.toEntity(),
    )
}
