/*
 * Joins a cached description with its events and contacts, which Room fills through the two
 * relations by matching stockKey. It also converts the whole profile between cache and domain
 * form. Apart from two points, toEntity and fromEntity carry every field across unchanged. An
 * unknown event timestamp is stored as 0 and read back as null, so a real timestamp of 0 also
 * reads back as null. The stored key is always the one requested, not the entity's own key.
 */
package com.mivetix.android.framework.quotesV2.companyDescription.data.room.model

import androidx.room.Embedded
import androidx.room.Relation
import com.mivetix.android.framework.quotesV2.companyDescription.domain.model.CalendarEntryEntity
import com.mivetix.android.framework.quotesV2.companyDescription.domain.model.CompanyDescriptionEntity
import com.mivetix.android.framework.quotesV2.companyDescription.domain.model.ContactDetailEntity

/**
 * A cached company profile with its events and contacts.
 */
data class CompanyDescriptionDetailedDto(
    @Embedded val description: CompanyDescriptionDto,
    @Relation(parentColumn = "stockKey", entityColumn = "stockKey") val companyEvents: List<CalendarEntryDto>,
    @Relation(parentColumn = "stockKey", entityColumn = "stockKey") val companyContacts: List<ContactDetailDto>,
) {
    /** A stored timestamp of 0 reads back as unknown. */
    fun toEntity() = CompanyDescriptionEntity(
        calendar = companyEvents.map { CalendarEntryEntity(it.date, it.timestamp.takeIf { time -> time != 0L }, it.name, it.type, it.typeDesc) },
        city = description.city,
        contacts = companyContacts.map { ContactDetailEntity(it.name, it.title) },
        country = description.country,
        description = description.description,
        faxNumber = description.faxNumber,
        issuerName = description.issuerName,
        key = description.stockKey,
        phoneNumber = description.phoneNumber,
        postalCode = description.postalCode,
        state = description.state,
        streetAddress = description.streetAddress,
        type = description.type,
        website = description.website,
    )

    /**
     * fromEntity writes the request key into the description and into every event and contact, so
     * the relations find the child rows again on the next read. For example, an entity with key A
     * saved under key B reads back with key B. An event without a timestamp is stored with 0.
     */
    companion object {
        /** Stored under [stockKey], the key it was requested with. */
        fun fromEntity(entity: CompanyDescriptionEntity, stockKey: String) = CompanyDescriptionDetailedDto(
            description = CompanyDescriptionDto(
                city = entity.city,
                country = entity.country,
                description = entity.description,
                faxNumber = entity.faxNumber,
                issuerName = entity.issuerName,
                phoneNumber = entity.phoneNumber,
                postalCode = entity.postalCode,
                state = entity.state,
                stockKey = stockKey,
                streetAddress = entity.streetAddress,
                type = entity.type,
                website = entity.website,
            ),
            companyEvents = entity.calendar.map { CalendarEntryDto(it.date, it.name, stockKey, it.timestamp ?: 0L, it.type, it.typeDesc) },
            companyContacts = entity.contacts.map { ContactDetailDto(it.name, stockKey, it.title) },
        )
    }
}
