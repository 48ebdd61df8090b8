/*
 * Turns the sign-up characteristics held by the onboarding repository into tracking dimensions.
 * Each call to run reads the characteristics again and hands them straight to
 * PiwikCharacteristicsEntity.fromCharacteristics.
 */
package com.mivetix.onboarding.domain.usecase.common

import com.mivetix.onboarding.domain.common.model.PiwikCharacteristicsEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * The tracking dimensions of the sign-up (account characteristics).
 */
class GetPiwikCharacteristicsUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<Unit, PiwikCharacteristicsEntity>() {

    override suspend fun run(param: Unit): PiwikCharacteristicsEntity =
        PiwikCharacteristicsEntity.fromCharacteristics(onboardingRepository.getSignupCharacteristics())
}
