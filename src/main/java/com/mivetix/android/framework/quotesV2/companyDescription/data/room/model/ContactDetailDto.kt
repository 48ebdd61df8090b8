package com.mivetix.android.framework.quotesV2.companyDescription.data.room.model

import androidx.room.Entity

/**
 * A cached management contact of a company.
 */
@Entity(tableName = "company_contacts", primaryKeys = ["name", "title", "stockKey"])
data class ContactDetailDto(
    val name: String,
    val stockKey: String,
    val title: String,
)
