package com.mivetix.android.framework.themesTrading.root.data.api.model

/**
 * Answer of the themes list request.
 */
data class ThemesTradingResponseDto(
    val investmentThemes: List<ThemeTradingDto>?,
)
