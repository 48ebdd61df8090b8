/*
 * Device use cases. Most calls pass straight through, while the stored theme becomes a dark-mode
 * flag for the app and a settings model for the theme picker.
 */
package com.mivetix.android.framework.device.domain

import com.mivetix.android.framework.device.domain.model.ThemeEntity
import com.mivetix.android.framework.device.domain.model.ThemeSettingsEntity
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DeviceUseCases(
    private val deviceRepositoryInterface: DeviceRepositoryInterface,
) {
    fun getAppVersion(): Flow<String> = deviceRepositoryInterface.getAppVersion()

    fun getMid(): Flow<String> = deviceRepositoryInterface.getMid()

    fun getAppLocale(): Flow<Locale> = deviceRepositoryInterface.getAppLocale()

    /**
     * True for the dark theme, and for the automatic theme while the system is in night mode.
     */
    fun isAppInDarkTheme(): Flow<Boolean> = deviceRepositoryInterface.getTheme().map { theme ->
        when (theme) {
            ThemeEntity.DARK -> true
            ThemeEntity.LIGHT -> false
            // System night mode is read only when a theme is emitted, so a system switch alone
            // emits nothing new.
            ThemeEntity.AUTOMATIC -> deviceRepositoryInterface.isSystemInDarkTheme()
        }
    }

    /**
     * Every ThemeEntity constant is offered, in declaration order: LIGHT, DARK, AUTOMATIC.
     */
    fun getThemeSettings(): Flow<ThemeSettingsEntity> = deviceRepositoryInterface.getTheme().map { theme ->
        ThemeSettingsEntity(themes = ThemeEntity.entries, selectedTheme = theme)
    }

    fun setAppTheme(theme: ThemeEntity) = deviceRepositoryInterface.setTheme(theme)
}
