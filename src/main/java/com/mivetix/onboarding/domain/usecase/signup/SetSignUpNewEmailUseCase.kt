/*
 * Sends a changed sign-up email, wrapped in an EmailEntity, to the repository's changeEmail and
 * returns nothing; no validation happens here.
 */
package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.model.EmailEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

class SetSignUpNewEmailUseCase(
    private val repository: OnboardingRepository
) : UseCase<EmailEntity, Unit>() {

    override suspend fun run(param: EmailEntity) {
        repository.changeEmail(param)
    }
}
