/*
 * Flattens account characteristics into a simple holder of nullable strings, taking each nested
 * value's name or id.
 */
package com.mivetix.onboarding.domain.common.model

import com.mivetix.onboarding.domain.model.AccountCharacteristicsEntity

data class PiwikCharacteristicsEntity(
    val registrationType: String?,
    val personType: String?,
    val productType: String?,
    val bookingCenterId: String?,
    val brandingId: String?
) {
    companion object {
        /**
         * Any null source value yields a null field instead of failing; the positional arguments
         * must stay in the constructor's order.
         */
        fun fromCharacteristics(entity: AccountCharacteristicsEntity): PiwikCharacteristicsEntity =
            with(entity) {
                PiwikCharacteristicsEntity(
                    registrationType?.name,
                    personType?.name,
                    productType?.name,
                    bookingCenter?.centerId,
                    brandingId?.brandingId
                )
            }
    }

}
