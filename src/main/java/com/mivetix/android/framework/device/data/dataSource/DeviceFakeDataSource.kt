/*
 * Fake device source. The theme lives in a state flow that setTheme writes and getTheme returns as
 * is, so collectors see each change, but the choice ends with the process. The mid comes from a
 * JSON asset. Version, locale and night mode are read from the real installation through the
 * shared Context readers.
 */
package com.mivetix.android.framework.device.data.dataSource

import android.content.Context
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObject
import com.mivetix.android.framework.device.data.model.DeviceDto
import com.mivetix.android.framework.device.data.model.ThemeDto
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull

/**
 * Fake environment: the mid comes from device/device.json, the theme is kept in memory; version,
 * locale and night mode are read from the installation.
 */
class DeviceFakeDataSource(
    private val context: Context,
) : DeviceDataSource, FakeDataSource {

    /**
     * Starts at AUTOMATIC, the same default the real source uses.
     */
    private val theme = MutableStateFlow(ThemeDto.AUTOMATIC)

    override fun getAppVersion(): Flow<String> = flowOf(context.appVersionName())

    override fun getAppVersionCode(): Flow<String> = flowOf(context.appVersionCode())

    /**
     * An absent or empty mid in the file is filtered out, so nothing is emitted for it.
     */
    @Suppress("DEPRECATION")
    override fun getMid(): Flow<String> =
        loadJsonObject<DeviceDto>(DEVICE_FILE).mapNotNull { it.mid?.takeIf { mid -> mid.isNotEmpty() } }

    override fun getAppLocale(): Flow<Locale> = flowOf(context.appLocale())

    override fun getTheme(): Flow<ThemeDto> = theme

    override fun setTheme(theme: ThemeDto) {
        this.theme.value = theme
    }

    override fun isSystemInDarkTheme(): Boolean = context.isSystemInNightMode()

    private companion object {
        const val DEVICE_FILE = "device/device.json"
    }
}
