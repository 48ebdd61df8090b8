/*
 * Carries a contact's name and title in the data layer and copies both fields one to one into and
 * out of the domain entity.
 */
package com.mivetix.android.framework.quotesV2.companyDescription.data.model

import com.mivetix.android.framework.quotesV2.companyDescription.domain.model.ContactDetailEntity

data class ContactDetailDto(
    val name: String,
    val title: String
) {
    fun toEntity() = ContactDetailEntity(
        name = name,
        title = title
    )

    companion object {
        fun fromEntity(entity: ContactDetailEntity) = ContactDetailDto(
            name = entity.name,
            title = entity.title
        )
    }
}
