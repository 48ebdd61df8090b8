/*
 * Sends the device's model, OS version and app version through the shared apiCallResult wrapper,
 * and logs a reported failure as a warning instead of passing it on.
 */
package com.mivetix.android.framework.deviceRegistration.data.dataSource

import android.util.Log
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.deviceRegistration.data.api.DeviceRegistrationServices
import com.mivetix.android.framework.deviceRegistration.data.model.DeviceDetailsDto
import com.mivetix.android.framework.helper.Device
import kotlinx.coroutines.flow.firstOrNull

internal class DeviceRegistrationRemoteDataSource(
    private val deviceRegistrationServices: DeviceRegistrationServices,
    private val device: Device
) : DeviceRegistrationDataSource, RemoteDataSource {

    override suspend fun updateDeviceDetails() {
        // Details are read from the Device helper at each call.
        val details = DeviceDetailsDto(
            deviceName = device.model,
            osVersion = device.osVersion,
            appVersion = device.versionName
        )
        // Only the first result is taken: an empty flow or a success logs nothing, and a failure
        // is logged with its cause.
        apiCallResult<Unit, Unit>(call = { deviceRegistrationServices.updateDeviceDetails(details) })
            .firstOrNull()
            ?.exceptionOrNull()
            ?.let { Log.w(TAG, "Device details not sent", it) }
    }

    private companion object {
        const val TAG = "DeviceRegistration"
    }
}
