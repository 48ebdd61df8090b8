/*
 * Builds a presentation item from a domain entity under the entity's key, turning each field and
 * each search-map entry into a pair item.
 */
package com.mivetix.android.framework.quotesV2.fullquote.presentation.model

import com.mivetix.android.framework.quotesV2.fullquote.domain.model.FullquoteEntity

data class FullquoteItem(
    val fields: List<FullquotePairItem>,
    val key: String
) {
    companion object {
        fun fromEntity(entity: FullquoteEntity): FullquoteItem {
            val fields = entity.fields.map { FullquotePairItem.fromEntity(it) }
            val searchMap = entity.searchMap.map { FullquotePairItem.fromSearchMapEntry(it) }
            // Entity fields come first, then search entries, each kept in source order.
            return FullquoteItem(fields + searchMap, entity.key)
        }
    }
}
