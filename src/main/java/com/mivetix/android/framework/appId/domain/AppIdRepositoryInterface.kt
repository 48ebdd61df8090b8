/*
 * Read, refresh and count-down of the launch configuration, in domain form.
 */
package com.mivetix.android.framework.appId.domain

import com.mivetix.android.framework.appId.domain.model.AppConfigEntity
import kotlinx.coroutines.flow.Flow

interface AppIdRepositoryInterface {
    fun getAppConfig(): Flow<AppConfigEntity?>
    fun fetchAppConfig(isFirstRun: Boolean): Flow<AppConfigEntity>
    fun decreaseMessageCount()
}
