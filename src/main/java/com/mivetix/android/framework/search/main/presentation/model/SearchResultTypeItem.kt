/*
 * Mirrors the domain result type enum; both directions convert by constant name through valueOf,
 * so both enums must keep matching names.
 */
package com.mivetix.android.framework.search.main.presentation.model

import com.mivetix.android.framework.search.main.domain.model.SearchResultTypeEntity

enum class SearchResultTypeItem {

    STANDARD, UNDERLYING;

    fun toEntity(): SearchResultTypeEntity = SearchResultTypeEntity.valueOf(name)

    companion object {

        fun fromEntity(entity: SearchResultTypeEntity) = SearchResultTypeItem.valueOf(entity.name)
    }
}
