/*
 * Serves the same bundled JSON for both calls, so a first run and a later run get identical
 * configurations.
 */
package com.mivetix.android.framework.appId.data.dataSource

import com.mivetix.android.framework.appId.data.model.AppConfigDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObject
import kotlinx.coroutines.flow.Flow

@Suppress("DEPRECATION")
class AppIdFakeDataSource : AppIdDataSource, FakeDataSource {
    override fun getPublicConfig(): Flow<AppConfigDto> = loadJsonObject(CONFIG_FILE)

    override fun getSecureConfig(): Flow<AppConfigDto> = loadJsonObject(CONFIG_FILE)

    private companion object {
        const val CONFIG_FILE = "appId/app_config.json"
    }
}
