/*
 * Reads the stored account characteristics from the onboarding repository; its result type is the
 * input that GetFormIdUseCase and GetFormIdAuthUseCase take.
 */
package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.model.AccountCharacteristicsEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * The account characteristics that choose the sign-up form.
 */
class GetFormParamsUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<Unit, AccountCharacteristicsEntity>() {

    /**
     * Unit carries no data, and the repository's value is returned unchanged.
     */
    override suspend fun run(param: Unit): AccountCharacteristicsEntity = onboardingRepository.getSignupCharacteristics()
}
