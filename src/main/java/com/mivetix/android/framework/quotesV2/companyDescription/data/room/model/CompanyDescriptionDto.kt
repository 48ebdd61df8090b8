package com.mivetix.android.framework.quotesV2.companyDescription.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The cached company profile of a stock key.
 */
@Entity(tableName = "company_descriptions")
data class CompanyDescriptionDto(
    val city: String,
    val country: String,
    val description: String,
    val faxNumber: String,
    val issuerName: String,
    val phoneNumber: String,
    val postalCode: String,
    val state: String,
    @PrimaryKey val stockKey: String,
    val streetAddress: String,
    val type: String,
    val website: String,
)
