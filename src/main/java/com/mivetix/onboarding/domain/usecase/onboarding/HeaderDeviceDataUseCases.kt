package com.mivetix.onboarding.domain.usecase.onboarding

import com.mivetix.onboarding.domain.model.DeviceTypeEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository

/**
 * Stores the device data the onboarding requests carry in their headers.
 */
class HeaderDeviceDataUseCases(
    private val onboardingRepository: OnboardingRepository
) {

    suspend fun setHeaderDeviceData(deviceId: String, deviceType: DeviceTypeEntity) {
        onboardingRepository.setDeviceId(deviceId)
        onboardingRepository.setDeviceType(deviceType)
    }
}
