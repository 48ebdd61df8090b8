/*
 * Passes the device details update to whichever data source is injected; per that contract, a
 * failed send is not reported back.
 */
package com.mivetix.android.framework.deviceRegistration.data

import com.mivetix.android.framework.deviceRegistration.data.dataSource.DeviceRegistrationDataSource
import com.mivetix.android.framework.deviceRegistration.domain.DeviceRegistrationRepositoryInterface

internal class DeviceRegistrationRepository(
    private val deviceRegistrationDataSource: DeviceRegistrationDataSource
) : DeviceRegistrationRepositoryInterface {
    override suspend fun updateDeviceDetails() = deviceRegistrationDataSource.updateDeviceDetails()
}
