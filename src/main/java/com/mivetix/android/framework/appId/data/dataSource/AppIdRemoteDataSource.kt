/*
 * Fetches the app configuration from a public and a secure retrofit service, each wrapped by
 * apiCall into a Flow. Only the public request carries a signature, built from the device's
 * version code.
 */
package com.mivetix.android.framework.appId.data.dataSource

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.appId.data.api.AppIdPublicServices
import com.mivetix.android.framework.appId.data.api.AppIdSecureServices
import com.mivetix.android.framework.appId.data.model.AppConfigDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.device.data.dataSource.DeviceDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * A data source that queries the [AppIdPublicServices] and [AppIdSecureServices] retrofit services to retrieve app config.
 */
class AppIdRemoteDataSource(
    private val appIdPublicServices: AppIdPublicServices,
    private val appIdSecureServices: AppIdSecureServices,
    private val deviceDataSource: DeviceDataSource
) : AppIdDataSource, RemoteDataSource {
    /**
     * getSignature runs inside the call lambda, so the signature is built only when apiCall
     * invokes it.
     */
    override fun getPublicConfig(): Flow<AppConfigDto> =
        apiCall(call = { appIdPublicServices.getConfig(signature = getSignature()) })

    override fun getSecureConfig(): Flow<AppConfigDto> =
        apiCall(call = { appIdSecureServices.getConfig() })

    /**
     * Takes the first emitted version code and appends ".0" (42 becomes "42.0"). An empty string
     * is used if no callbacks are set or none is returned.
     */
    private suspend fun getSignature(): String = deviceDataSource.getAppVersionCode().first()
        .let { "$it.0" }
        .let { version ->
            Mivetix.getInstance().callbacks?.getPushSignature(
                "",
                version
            ) ?: ""
        }
}
