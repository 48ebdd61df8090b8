package com.mivetix.android.framework.device.data.dataSource

import com.mivetix.android.framework.device.data.model.ThemeDto
import java.util.Locale
import kotlinx.coroutines.flow.Flow

/**
 * Facts about this installation: app version, device id (mid), app locale and theme.
 */
interface DeviceDataSource {

    /** The app's version name, "" when unknown. */
    fun getAppVersion(): Flow<String>

    /** The app's version code. */
    fun getAppVersionCode(): Flow<String>

    /** Emits the stored mid and completes; completes without a value while none is stored. */
    fun getMid(): Flow<String>

    fun getAppLocale(): Flow<Locale>

    fun getTheme(): Flow<ThemeDto>

    fun setTheme(theme: ThemeDto)

    /** Whether the system is currently in night mode. */
    fun isSystemInDarkTheme(): Boolean
}
