package com.mivetix.android.framework.quotesV2.companyDescription.domain.model

/**
 * A person of the company's management: name and function.
 */
data class ContactDetailEntity(
    val name: String,
    val title: String,
)
