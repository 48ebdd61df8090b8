/*
 * Forwards device-detail updates to the injected repository, adding no logic of its own.
 */
package com.mivetix.android.framework.deviceRegistration.domain

internal class DeviceRegistrationUseCases(
    private val deviceRegistrationRepository: DeviceRegistrationRepositoryInterface
) {
    suspend fun updateDeviceDetails() = deviceRegistrationRepository.updateDeviceDetails()
}
