/*
 * Copies a theme category's color, id and name one-to-one between the domain
 * ThemesTradingCategoryEntity and this record, with no field changed, added or dropped in either
 * direction.
 */
package com.mivetix.android.framework.themesTrading.root.data.room.model

import com.mivetix.android.framework.themesTrading.filters.domain.model.ThemesTradingCategoryEntity

data class ThemesTradingCategoryDto(
    val color: String,
    val id: String,
    val name: String
) {
    fun toEntity() =
        ThemesTradingCategoryEntity(
            color = color,
            id = id,
            name = name
        )

    companion object {
        fun fromEntity(entity: ThemesTradingCategoryEntity) =

            ThemesTradingCategoryDto(
                color = entity.color,
                id = entity.id,
                name = entity.name
            )
    }
}
