/*
 * Carries one calendar entry in the data layer and copies it field for field to and from the
 * domain entity. dateMs becomes timestamp, and it may be null in either direction.
 */
package com.mivetix.android.framework.quotesV2.companyDescription.data.model

import com.mivetix.android.framework.quotesV2.companyDescription.domain.model.CalendarEntryEntity

data class CalendarEntryDto(
    val date: String,
    val dateMs: Long?,
    val name: String,
    val type: String,
    val typeDesc: String
) {
    fun toEntity() = CalendarEntryEntity(
        date = date,
        timestamp = dateMs,
        name = name,
        type = type,
        typeDesc = typeDesc
    )

    companion object {
        fun fromEntity(entity: CalendarEntryEntity) = CalendarEntryDto(
            date = entity.date,
            dateMs = entity.timestamp,
            name = entity.name,
            type = entity.type,
            typeDesc = entity.typeDesc
        )
    }
}
