/*
 * Reports whether a sign-up email is stored: a null, empty or whitespace-only value from the
 * repository gives false, and anything else gives true.
 */
package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

class IsSignUpEmailSavedUseCase(
    private val repository: OnboardingRepository
) : UseCase<Unit, Boolean>() {

    override suspend fun run(param: Unit): Boolean {
        return !repository.getSignUpEmail().isNullOrBlank()
    }
}
