/*
 * Forwards a bare password string to the repository's submitPassword call and returns Unit, with
 * no Param wrapper or local checks.
 */
package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

class SubmitPasswordUseCase(private val repository: OnboardingRepository) :
    UseCase<String, Unit>() {

    override suspend fun run(param: String) {
        repository.submitPassword(param)
    }
}
