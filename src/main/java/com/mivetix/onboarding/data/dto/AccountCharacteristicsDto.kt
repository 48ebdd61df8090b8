/*
 * Converts account characteristics between the domain entity and a JSON-facing form of names and
 * integers. fromEntity writes enums by constant name and ids parsed to integers, and toEntity
 * looks them up again among the enum constants. Anything unmatched becomes null instead of
 * throwing.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonClass
import com.mivetix.onboarding.domain.model.AccountCharacteristicsEntity
import com.mivetix.onboarding.domain.model.BookingCenterEntity
import com.mivetix.onboarding.domain.model.BrandingEntity
import com.mivetix.onboarding.domain.model.PersonTypeEntity
import com.mivetix.onboarding.domain.model.ProductTypeEntity
import com.mivetix.onboarding.domain.model.RegistrationTypeEntity
import timber.log.Timber

@JsonClass(generateAdapter = true)
data class AccountCharacteristicsDto(
    val registrationType: String?,
    val personType: String?,
    val productType: String?,
    val bookingCenterId: Int?,
    val brandingId: Int?
) {

    companion object {

        /**
         * An id that is not a plain integer, such as "12a", is stored as null.
         */
        fun fromEntity(entity: AccountCharacteristicsEntity): AccountCharacteristicsDto = AccountCharacteristicsDto(
            registrationType = entity.registrationType?.name,
            personType = entity.personType?.name,
            productType = entity.productType?.name,
            bookingCenterId = entity.bookingCenter?.centerId?.toIntOrNull(),
            brandingId = entity.brandingId?.brandingId?.toIntOrNull()
        )

        /**
         * Ids are compared as text: 7 matches a centerId of "7", and a null id is compared as the
         * text "null".
         */
        fun toEntity(dto: AccountCharacteristicsDto): AccountCharacteristicsEntity =
            AccountCharacteristicsEntity(
                registrationType = dto.registrationType.toEnumOrNull<RegistrationTypeEntity>(),
                personType = dto.personType.toEnumOrNull<PersonTypeEntity>(),
                productType = dto.productType.toEnumOrNull<ProductTypeEntity>(),
                bookingCenter = BookingCenterEntity.entries.firstOrNull { it.centerId == dto.bookingCenterId.toString() },
                brandingId = BrandingEntity.entries.firstOrNull { it.brandingId == dto.brandingId.toString() }
            )

        // Looks up the constant by its upper-cased name, logging when none matches.
        private inline fun <reified T : Enum<T>> String?.toEnumOrNull(): T? {
            // A null receiver gives a null name, which matches no constant, so the result is null
            // and the miss is logged.
            val name = this?.uppercase()
            val result = enumValues<T>().firstOrNull { it.name == name }
            if (result == null) {
                Timber.d("AnyExtensions", "No enum constant ${T::class.simpleName}.$name")
            }
            return result
        }
    }
}
