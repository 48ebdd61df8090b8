package com.mivetix.android.framework.deviceRegistration.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.simulateDelay

/**
 * The fake backend takes the details and answers nothing.
 */
internal class DeviceRegistrationFakeDataSource : DeviceRegistrationDataSource, FakeDataSource {
    override suspend fun updateDeviceDetails() {
        simulateDelay()
    }
}
