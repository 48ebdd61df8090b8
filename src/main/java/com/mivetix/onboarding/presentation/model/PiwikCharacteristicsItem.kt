/*
 * Presentation copy of the domain characteristics entity, holding five nullable strings that
 * fromEntity fills in from the entity.
 */
package com.mivetix.onboarding.presentation.model

import com.mivetix.onboarding.domain.common.model.PiwikCharacteristicsEntity

data class PiwikCharacteristicsItem(
    val registrationType: String?,
    val personType: String?,
    val productType: String?,
    val bookingCenterId: String?,
    val brandingId: String?
) {

    companion object {
        /**
         * Copies each field one to one, so a null on the entity stays null here and no defaults
         * are supplied.
         */
        fun fromEntity(entity: PiwikCharacteristicsEntity): PiwikCharacteristicsItem {
            return PiwikCharacteristicsItem(
                registrationType = entity.registrationType,
                personType = entity.personType,
                productType = entity.productType,
                bookingCenterId = entity.bookingCenterId,
                brandingId = entity.brandingId
            )
        }
    }

}
