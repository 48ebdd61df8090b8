/*
 * Holds a company description in the data layer, where every field may be null, and converts it to
 * and from the domain entity. toEntity fills each gap with a default: null lists become empty
 * lists, null strings become empty strings, and a null type becomes the marker "EMPTY". fromEntity
 * copies the fields back as they are, so a round trip does not restore the original nulls.
 */
package com.mivetix.android.framework.quotesV2.companyDescription.data.model

import com.mivetix.android.framework.quotesV2.companyDescription.domain.model.CompanyDescriptionEntity

data class CompanyDescriptionDto(
    val calendar: List<CalendarEntryDto>?,
    val city: String?,
    val contacts: List<ContactDetailDto>?,
    val country: String?,
    val description: String?,
    val faxNumber: String?,
    val issuerName: String?,
    val key: String?,
    val phoneNumber: String?,
    val postalCode: String?,
    val state: String?,
    val streetAddress: String?,
    val type: String?,
    val website: String?
) {
    /**
     * Nested calendar and contact lists each go through their own DTO converter. For example, type
     * = null gives "EMPTY" and calendar = null gives an empty list, while a non-null type is kept
     * as it is.
     */
    fun toEntity() = CompanyDescriptionEntity(
        calendar = calendar?.map(CalendarEntryDto::toEntity) ?: emptyList(),
        city = city.orEmpty(),
        contacts = contacts?.map(ContactDetailDto::toEntity) ?: emptyList(),
        country = country.orEmpty(),
        description = description.orEmpty(),
        faxNumber = faxNumber.orEmpty(),
        issuerName = issuerName.orEmpty(),
        key = key.orEmpty(),
        phoneNumber = phoneNumber.orEmpty(),
        postalCode = postalCode.orEmpty(),
        state = state.orEmpty(),
        streetAddress = streetAddress.orEmpty(),
        type = type ?: "EMPTY",
        website = website.orEmpty()
    )

    companion object {
        // The entity lists are mapped without null checks, so every DTO built here has non-null
        // calendar and contact lists.
        fun fromEntity(entity: CompanyDescriptionEntity) = CompanyDescriptionDto(
            calendar = entity.calendar.map(CalendarEntryDto.Companion::fromEntity),
            city = entity.city,
            contacts = entity.contacts.map(ContactDetailDto.Companion::fromEntity),
            country = entity.country,
            description = entity.description,
            faxNumber = entity.faxNumber,
            issuerName = entity.issuerName,
            key = entity.key,
            phoneNumber = entity.phoneNumber,
            postalCode = entity.postalCode,
            state = entity.state,
            streetAddress = entity.streetAddress,
            type = entity.type,
            website = entity.website
        )
    }
}
