/*
 * Domain contract for device facts: the theme uses the domain enum, and the system's dark mode is
 * a one-off read rather than a flow.
 */
package com.mivetix.android.framework.device.domain

import com.mivetix.android.framework.device.domain.model.ThemeEntity
import java.util.Locale
import kotlinx.coroutines.flow.Flow

interface DeviceRepositoryInterface {
    fun getAppVersion(): Flow<String>

    /** Completes without a value while no mid is stored. */
    fun getMid(): Flow<String>

    fun getAppLocale(): Flow<Locale>

    fun getTheme(): Flow<ThemeEntity>

    fun setTheme(theme: ThemeEntity)

    fun isSystemInDarkTheme(): Boolean
}
