/*
 * Turns a company entity into the company card model. It builds contact rows with icons and
 * optional tap URIs, and decides whether the card has anything to show.
 */
package com.mivetix.android.framework.market.detail.ui.model

import android.net.Uri
import com.mivetix.android.framework.R
import com.mivetix.android.framework.quotesV2.companyDescription.domain.model.CompanyDescriptionEntity

/**
 * The company card: its description and contact rows (address, phone, fax, website, management).
 */
data class CompanyDescriptionItem(
    val hasDescription: Boolean,
    val description: String,
    val contactInfos: List<ContactInfoItem>,
) {
    companion object {
        /**
         * Entity type for a company with no profile. The card is hidden for it even when other
         * fields are filled.
         */
        private const val EMPTY_TYPE = "EMPTY"

        /** Blank parts are left out; the address joins street, postal code, city and country. */
        fun fromEntity(entity: CompanyDescriptionEntity): CompanyDescriptionItem {
            // Postal code and city form one part joined by a space. For example, street "Main 1",
            // postal code "8000", a blank city and country "CH" give "Main 1, 8000, CH".
            val address = listOf(entity.streetAddress, listOf(entity.postalCode, entity.city).filter { it.isNotBlank() }.joinToString(" "), entity.country)
                .filter { it.isNotBlank() }
                .joinToString(", ")
            val contactInfos = listOfNotNull(
                address.takeIf { it.isNotBlank() }?.let { ContactInfoItem(R.drawable.sq_ic_company_address, it, "geo:0,0?q=" + Uri.encode(it)) },
                entity.phoneNumber.takeIf { it.isNotBlank() }?.let { ContactInfoItem(R.drawable.sq_ic_company_phone, it, "tel:" + it.filterNot(Char::isWhitespace)) },
                entity.faxNumber.takeIf { it.isNotBlank() }?.let { ContactInfoItem(R.drawable.sq_ic_company_phone, it, null) },
                entity.website.takeIf { it.isNotBlank() }?.let { ContactInfoItem(R.drawable.sq_ic_company_website, it, if (it.startsWith("http")) it else "https://$it") },
            ) + entity.contacts.map { ContactInfoItem(R.drawable.sq_ic_company_contact, "${it.name}, ${it.title}", null) }
            // False for the EMPTY type, or when the description is blank and there are no contact
            // rows.
            return CompanyDescriptionItem(
                hasDescription = entity.type != EMPTY_TYPE && (entity.description.isNotBlank() || contactInfos.isNotEmpty()),
                description = entity.description,
                contactInfos = contactInfos,
            )
        }
    }
}
