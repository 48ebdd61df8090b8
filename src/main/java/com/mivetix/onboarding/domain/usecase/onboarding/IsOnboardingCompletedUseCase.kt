package com.mivetix.onboarding.domain.usecase.onboarding

import com.mivetix.onboarding.domain.model.OnboardingStatusEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * True once the backend reports the onboarding as finished (status of the last actions request).
 */
class IsOnboardingCompletedUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<Unit, Boolean>() {

    override suspend fun run(param: Unit): Boolean =
        onboardingRepository.getOnboardingStatus() == OnboardingStatusEntity.FINISHED
}
