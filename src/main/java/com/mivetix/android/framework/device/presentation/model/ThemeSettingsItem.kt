/*
 * Presentation copy of the theme settings, mapping each theme and the selected one to ThemeItem by
 * constant name and keeping the list order.
 */
package com.mivetix.android.framework.device.presentation.model

import com.mivetix.android.framework.device.domain.model.ThemeSettingsEntity

data class ThemeSettingsItem(
    val themes: List<ThemeItem>,
    val selectedTheme: ThemeItem,
) {
    companion object {
        fun fromEntity(entity: ThemeSettingsEntity) = ThemeSettingsItem(
            themes = entity.themes.map { ThemeItem.fromEntity(it) },
            selectedTheme = ThemeItem.fromEntity(entity.selectedTheme),
        )
    }
}
