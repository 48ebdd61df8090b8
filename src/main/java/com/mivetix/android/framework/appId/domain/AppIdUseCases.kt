package com.mivetix.android.framework.appId.domain

import com.mivetix.android.framework.appId.domain.model.AppConfigEntity
import com.mivetix.android.framework.device.domain.DeviceUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

class AppIdUseCases(
    private val appIdRepository: AppIdRepositoryInterface,
    private val deviceUseCases: DeviceUseCases
) {
    /**
     * The stored launch configuration (null before the first one arrives).
     */
    fun getAppConfig(): Flow<AppConfigEntity?> = appIdRepository.getAppConfig()

    /**
     * Fetches the launch configuration; a device without an id yet asks for one.
     */
    fun checkAppConfig(): Flow<AppConfigEntity> = flow {
        val isFirstRun = deviceUseCases.getMid().firstOrNull().isNullOrEmpty() &&
            appIdRepository.getAppConfig().firstOrNull()?.mid.isNullOrEmpty()
        emitAll(appIdRepository.fetchAppConfig(isFirstRun))
    }

    /**
     * The launch message was shown once more.
     */
    fun onMessageShown() = appIdRepository.decreaseMessageCount()
}
