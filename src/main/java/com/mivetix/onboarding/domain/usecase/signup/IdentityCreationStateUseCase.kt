package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.model.IdentityCreationStateEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository

/**
 * How far the creation of the customer's identity has got (new, started, processing).
 */
class IdentityCreationStateUseCase(
    private val onboardingRepository: OnboardingRepository
) {

    suspend fun getIdentityCreationState(): IdentityCreationStateEntity? =
        onboardingRepository.getIdentityCreationState()

    suspend fun setIdentityCreationState(state: IdentityCreationStateEntity) {
        onboardingRepository.setIdentityCreationState(state)
    }
}
