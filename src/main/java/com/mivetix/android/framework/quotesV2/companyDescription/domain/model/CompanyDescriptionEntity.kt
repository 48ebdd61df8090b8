package com.mivetix.android.framework.quotesV2.companyDescription.domain.model

/**
 * The profile of the issuer of a quote: description, address and contacts, and its corporate
 * calendar. A [type] of "EMPTY" means that no profile exists.
 */
data class CompanyDescriptionEntity(
    val calendar: List<CalendarEntryEntity>,
    val city: String,
    val contacts: List<ContactDetailEntity>,
    val country: String,
    val description: String,
    val faxNumber: String,
    val issuerName: String,
    val key: String,
    val phoneNumber: String,
    val postalCode: String,
    val state: String,
    val streetAddress: String,
    val type: String,
    val website: String,
)
