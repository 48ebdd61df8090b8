package com.mivetix.android.framework.deviceRegistration.data.dataSource

internal interface DeviceRegistrationDataSource {
    /**
     * Sends this device's details; a failure is not reported, the next start sends them again.
     */
    suspend fun updateDeviceDetails()
}
