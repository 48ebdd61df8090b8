/*
 * Mirrors SearchResultTypeEntity by constant name; both conversions use valueOf, which throws
 * IllegalArgumentException when a name has no match.
 */
package com.mivetix.android.framework.search.main.data.model

import com.mivetix.android.framework.search.main.domain.model.SearchResultTypeEntity

enum class SearchResultTypeDto {
    STANDARD,
    UNDERLYING;

    companion object {
        fun fromEntity(entity: SearchResultTypeEntity) = valueOf(entity.name)
    }

    fun toEntity() = SearchResultTypeEntity.valueOf(name)
}
