package com.mivetix.onboarding.domain.usecase.onboarding

import com.mivetix.onboarding.domain.model.CustomerCareAvailabilityEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * Whether customer care can be called now, with its queue time and opening hours.
 */
class GetCustomerCareAvailabilityUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<Unit, CustomerCareAvailabilityEntity>() {

    override suspend fun run(param: Unit): CustomerCareAvailabilityEntity =
        onboardingRepository.getCustomerCareAvailability()
}
