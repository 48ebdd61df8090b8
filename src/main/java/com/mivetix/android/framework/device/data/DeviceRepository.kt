/*
 * Forwards device facts from the data source to the domain layer, changing only the theme between
 * its stored form and the domain enum.
 */
package com.mivetix.android.framework.device.data

import com.mivetix.android.framework.device.data.dataSource.DeviceDataSource
import com.mivetix.android.framework.device.data.model.ThemeDto
import com.mivetix.android.framework.device.domain.DeviceRepositoryInterface
import com.mivetix.android.framework.device.domain.model.ThemeEntity
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DeviceRepository(
    private val deviceDataSource: DeviceDataSource,
) : DeviceRepositoryInterface {

    override fun getAppVersion(): Flow<String> = deviceDataSource.getAppVersion()

    override fun getMid(): Flow<String> = deviceDataSource.getMid()

    override fun getAppLocale(): Flow<Locale> = deviceDataSource.getAppLocale()

    /**
     * Both directions go by constant name, so ThemeDto and ThemeEntity must keep the same
     * constants or valueOf throws.
     */
    override fun getTheme(): Flow<ThemeEntity> = deviceDataSource.getTheme().map { it.toEntity() }

    override fun setTheme(theme: ThemeEntity) = deviceDataSource.setTheme(ThemeDto.fromEntity(theme))

    /**
     * A one-off read, so callers get the night mode at call time.
     */
    override fun isSystemInDarkTheme(): Boolean = deviceDataSource.isSystemInDarkTheme()
}
