/*
 * Declares the single suspending operation that refreshes registered device details.
 */
package com.mivetix.android.framework.deviceRegistration.domain

internal interface DeviceRegistrationRepositoryInterface {
    suspend fun updateDeviceDetails()
}
