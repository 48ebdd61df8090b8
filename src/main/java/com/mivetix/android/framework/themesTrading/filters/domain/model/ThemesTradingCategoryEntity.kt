package com.mivetix.android.framework.themesTrading.filters.domain.model

/**
 * A theme category; [color] is a "#RRGGBB" string.
 */
data class ThemesTradingCategoryEntity(
    val color: String,
    val id: String,
    val name: String,
)
