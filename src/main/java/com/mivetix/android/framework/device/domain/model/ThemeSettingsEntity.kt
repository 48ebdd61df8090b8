package com.mivetix.android.framework.device.domain.model

/**
 * The themes the user can choose from and the one currently chosen.
 */
data class ThemeSettingsEntity(
    val themes: List<ThemeEntity>,
    val selectedTheme: ThemeEntity,
)
