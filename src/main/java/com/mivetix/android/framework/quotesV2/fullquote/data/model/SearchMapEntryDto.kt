/*
 * A search category with its count, built from a string map entry or converted to and from the
 * domain entity by enum name.
 */
package com.mivetix.android.framework.quotesV2.fullquote.data.model

import android.util.Log
import com.mivetix.android.framework.quotesV2.fullquote.domain.model.SearchMapEntryEntity
import com.mivetix.android.framework.quotesV2.fullquote.domain.model.SearchTypeEntity

data class SearchMapEntryDto(
    val quantity: Int,
    val searchType: SearchTypeDto
) {
    companion object {
        /**
         * The key must match a SearchTypeDto name exactly and the value must parse as Int: "SHARE"
         * to "12" gives (12, SHARE), "share" logs and returns null, and "SHARE" to "x" returns
         * null without logging.
         */
        fun fromMapEntry(entry: Map.Entry<String, String>): SearchMapEntryDto? {
            val quantity = entry.value.toIntOrNull()
            val searchType = SearchTypeDto.values().firstOrNull { v -> v.name == entry.key }
            if (searchType == null) {
                Log.d("AnyExtensions", "No enum constant ${SearchTypeDto::class.simpleName}.${entry.key}")
            }
            return if (quantity != null && searchType != null) {
                SearchMapEntryDto(quantity, searchType)
            } else {
                null
            }
        }

        fun fromEntity(entity: SearchMapEntryEntity): SearchMapEntryDto {
            return SearchMapEntryDto(entity.quantity, SearchTypeDto.valueOf(entity.searchType.name))
        }
    }

    fun toEntity(): SearchMapEntryEntity = SearchMapEntryEntity(quantity, SearchTypeEntity.valueOf(searchType.name))
}
