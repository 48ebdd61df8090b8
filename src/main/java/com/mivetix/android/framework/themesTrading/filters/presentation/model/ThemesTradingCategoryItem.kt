/*
 * UI form of a theme category that keeps its color as an ARGB int parsed from the entity's string
 * and writes it back as a six-digit hex string.
 */
package com.mivetix.android.framework.themesTrading.filters.presentation.model

import android.graphics.Color
import androidx.annotation.ColorInt
import com.mivetix.android.framework.themesTrading.filters.domain.model.ThemesTradingCategoryEntity

data class ThemesTradingCategoryItem(
    @ColorInt val color: Int,
    val id: String,
    val isSelected: Boolean,
    val name: String,
) {
    companion object {
        const val HEX_COLOR_BASE = 0xFFFFFF
        const val HEX_COLOR_FORMATTER = "#%06X"

        /**
         * Color.parseColor reads forms such as #RRGGBB or #AARRGGBB and throws
         * IllegalArgumentException on anything it cannot parse.
         */
        fun fromEntity(
            entity: ThemesTradingCategoryEntity,
            isSelected: Boolean,
        ): ThemesTradingCategoryItem =
            ThemesTradingCategoryItem(
                color = Color.parseColor(entity.color),
                id = entity.id,
                isSelected = isSelected,
                name = entity.name,
            )
    }

    /**
     * The mask keeps only the RGB bits and the format pads to six uppercase digits: 0xFF1A2B3C
     * becomes "#1A2B3C", so any alpha is lost on the way back.
     */
    fun toEntity(): ThemesTradingCategoryEntity =
        ThemesTradingCategoryEntity(
            color =
            HEX_COLOR_FORMATTER.format(
                color and HEX_COLOR_BASE,
            ),
            id = id,
            name = name,
        )
}
