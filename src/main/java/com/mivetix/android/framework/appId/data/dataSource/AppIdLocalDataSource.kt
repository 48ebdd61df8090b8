/*
 * Holds one launch configuration; the repository reads its first emission as "nothing stored" when
 * that emission is null.
 */
package com.mivetix.android.framework.appId.data.dataSource

import com.mivetix.android.framework.appId.data.model.AppConfigDto
import kotlinx.coroutines.flow.Flow

/**
 * The last launch configuration received.
 */
interface AppIdLocalDataSource {
    fun getAppConfig(): Flow<AppConfigDto?>
    fun setAppConfig(appConfig: AppConfigDto)
    fun clearAppConfig()
}
