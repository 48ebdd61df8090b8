/*
 * A use case that takes no input and returns the repository's answer to whether the user has
 * already been welcomed.
 */
package com.mivetix.onboarding.domain.usecase.welcome

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

class IsUserAlreadyWelcomedUseCase(private val repository: OnboardingRepository) :
    UseCase<Unit, Boolean>() {

    override suspend fun run(param: Unit) = repository.isUserAlreadyWelcomed()

}
