package com.mivetix.android.framework.quotesV2.companyDescription.data.room.model

import androidx.room.Entity

/**
 * A cached corporate event; [timestamp] is 0 when the date is unknown.
 */
@Entity(tableName = "company_events", primaryKeys = ["name", "timestamp", "date", "stockKey"])
data class CalendarEntryDto(
    val date: String,
    val name: String,
    val stockKey: String,
    val timestamp: Long,
    val type: String,
    val typeDesc: String,
)
