/*
 * Stores the given Int as the prefilled sign-up page pointer, passing it straight to the
 * repository with no range check.
 */
package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

class SetSignUpPrefilledPagePointerUseCase(
    private val repository: OnboardingRepository
) : UseCase<Int, Unit>() {

    override suspend fun run(param: Int) {
        repository.setSignUpPrefilledPagePointer(param)
    }
}
