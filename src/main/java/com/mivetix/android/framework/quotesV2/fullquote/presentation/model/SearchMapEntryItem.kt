/*
 * Turns a domain search-map entry into a presentation item, matching its search type by name and
 * formatting its quantity with the default-locale number format.
 */
package com.mivetix.android.framework.quotesV2.fullquote.presentation.model

import com.mivetix.android.framework.quotesV2.fullquote.domain.model.SearchMapEntryEntity
import com.mivetix.android.framework.search.main.presentation.model.SearchTypeItem

import java.text.NumberFormat

data class SearchMapEntryItem(
    val quantity: Int,
    val searchType: SearchTypeItem
) {

    val formattedQuantity: String
        get() = numberFormat.format(quantity)

    companion object {

        private val numberFormat = NumberFormat.getNumberInstance()

        // valueOf throws if no SearchTypeItem constant has the entity type's name.
        fun fromEntity(entity: SearchMapEntryEntity) = SearchMapEntryItem(entity.quantity, SearchTypeItem.valueOf(entity.searchType.name))
    }
}
