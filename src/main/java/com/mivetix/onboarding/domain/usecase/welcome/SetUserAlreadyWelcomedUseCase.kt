/*
 * A use case that takes no input and tells the repository to record that the user has been
 * welcomed, returning nothing.
 */
package com.mivetix.onboarding.domain.usecase.welcome

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

class SetUserAlreadyWelcomedUseCase(
    private val repository: OnboardingRepository
) : UseCase<Unit, Unit>() {

    override suspend fun run(param: Unit) {
        repository.setUserAlreadyWelcomed()
    }

}
