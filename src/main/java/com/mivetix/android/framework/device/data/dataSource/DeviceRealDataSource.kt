/*
 * Production device source. Version, locale and night mode are read from the package manager and
 * configuration. The mid and the theme live in SharedPreferences, the theme under its enum
 * constant name. The theme is observed through a flow helper that starts from AUTOMATIC when
 * nothing is stored.
 */
package com.mivetix.android.framework.device.data.dataSource

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getEnumAsFlow
import com.mivetix.android.framework.common.preferences.PreferencesKeys
import com.mivetix.android.framework.device.data.model.ThemeDto
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Device facts from the package manager and resources; mid and theme from the app preferences.
 */
class DeviceRealDataSource(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
) : DeviceDataSource {

    /**
     * The flow builder defers the package manager read until collection and repeats it on each
     * one.
     */
    override fun getAppVersion(): Flow<String> = flow { emit(context.appVersionName()) }

    override fun getAppVersionCode(): Flow<String> = flow { emit(context.appVersionCode()) }

    /**
     * Null, empty and the no-mid value all complete without emitting.
     */
    override fun getMid(): Flow<String> = flow {
        // "0" is the backend's "no mid" value
        sharedPreferences.getString(PreferencesKeys.MID, null)
            ?.takeIf { it.isNotEmpty() && it != NO_MID }
            ?.let { emit(it) }
    }

    override fun getAppLocale(): Flow<Locale> = flowOf(context.appLocale())

    override fun getTheme(): Flow<ThemeDto> =
        sharedPreferences.getEnumAsFlow(PreferencesKeys.THEME, ThemeDto.AUTOMATIC)

    override fun setTheme(theme: ThemeDto) {
        // edit applies asynchronously by default.
        sharedPreferences.edit { putString(PreferencesKeys.THEME, theme.name) }
    }

    override fun isSystemInDarkTheme(): Boolean = context.isSystemInNightMode()

    private companion object {
        const val NO_MID = "0"
    }
}
