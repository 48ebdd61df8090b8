/*
 * Keeps the configuration in a StateFlow that starts at null. The module creates this as a
 * factory, so every injected instance starts empty.
 */
package com.mivetix.android.framework.appId.data.dataSource

import com.mivetix.android.framework.appId.data.model.AppConfigDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * In memory, for as long as this instance lives.
 */
class AppIdLocalFakeDataSource : AppIdLocalDataSource {
    private val appConfig = MutableStateFlow<AppConfigDto?>(null)

    override fun getAppConfig(): Flow<AppConfigDto?> = appConfig

    override fun setAppConfig(appConfig: AppConfigDto) {
        // A StateFlow skips values that are equal to the current one, so collectors are not told
        // about an identical write.
        this.appConfig.value = appConfig
    }

    override fun clearAppConfig() {
        appConfig.value = null
    }
}
