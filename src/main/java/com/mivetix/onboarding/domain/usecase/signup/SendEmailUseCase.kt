/*
 * Starts the repository's email sending as a UseCase that takes no input and returns no result.
 */
package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

class SendEmailUseCase(
    val repository: OnboardingRepository
) : UseCase<Unit, Unit>() {

    override suspend fun run(param: Unit) {
        repository.sendEmail()
    }
}
