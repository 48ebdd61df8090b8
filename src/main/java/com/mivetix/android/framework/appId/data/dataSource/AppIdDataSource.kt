/*
 * Remote source of the launch configuration, with one call per endpoint.
 */
package com.mivetix.android.framework.appId.data.dataSource

import com.mivetix.android.framework.appId.data.model.AppConfigDto
import kotlinx.coroutines.flow.Flow

interface AppIdDataSource {
    fun getPublicConfig(): Flow<AppConfigDto>
    fun getSecureConfig(): Flow<AppConfigDto>
}
