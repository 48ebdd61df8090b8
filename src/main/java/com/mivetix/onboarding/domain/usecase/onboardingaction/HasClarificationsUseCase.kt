package com.mivetix.onboarding.domain.usecase.onboardingaction

import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.model.OnboardingStatusEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * True when the backend asks the user for clarifications: the onboarding needs action and the list holds an open clarification.
 */
class HasClarificationsUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<List<OnboardingActionEntity>, Boolean>() {

    override suspend fun run(param: List<OnboardingActionEntity>): Boolean =
        onboardingRepository.getOnboardingStatus() == OnboardingStatusEntity.ACTION_REQUIRED &&
            param.any {
                it is OnboardingActionEntity.Clarification &&
                    it.status != OnboardingActionEntity.Status.COMPLETED
            }
}
