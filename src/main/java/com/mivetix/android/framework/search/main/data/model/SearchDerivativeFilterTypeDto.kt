/*
 * Maps filter kinds between the data and domain layers in both directions by matching constant
 * names.
 */
package com.mivetix.android.framework.search.main.data.model

import android.util.Log

import com.mivetix.android.framework.search.main.domain.model.SearchDerivativeFilterTypeEntity

enum class SearchDerivativeFilterTypeDto {
    DISCRETE_RANGE, SINGLE_SELECT, BOOLEAN_FILTER, INT;

    fun toEntity(): SearchDerivativeFilterTypeEntity? {
        // Matching is by exact name, so a name missing on the domain side gives null instead of an
        // exception.
        val entity = SearchDerivativeFilterTypeEntity.values().firstOrNull { it.name == name }
        if (entity == null) {
            Log.d("AnyExtensions", "No enum constant ${SearchDerivativeFilterTypeEntity::class.simpleName}.$name")
        }
        return entity
    }

    companion object {
        fun fromEntity(entity: SearchDerivativeFilterTypeEntity): SearchDerivativeFilterTypeDto {
            // valueOf throws IllegalArgumentException if this enum has no constant with the domain
            // name.
            return valueOf(entity.name)
        }
    }
}
