package com.mivetix.android.framework.quotesV2.companyDescription.domain.model

/**
 * A corporate event (e.g. general meeting, results): its date as text and as a timestamp in
 * milliseconds when known, its name and type.
 */
data class CalendarEntryEntity(
    val date: String,
    val timestamp: Long?,
    val name: String,
    val type: String,
    val typeDesc: String,
)
