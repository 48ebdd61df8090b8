/*
 * Reports whether sign-up data is already prefilled by returning the repository's flag unchanged
 * through the UseCase run hook.
 */
package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

class IsSignUpPrefilledUseCase(
    private val repository: OnboardingRepository
) : UseCase<Unit, Boolean>() {

    override suspend fun run(param: Unit): Boolean {
        return repository.isSignUpPrefilled()
    }
}
