package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.SubmitSignUpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each injection yields a new SubmitSignUpUseCase over OnboardingRepository resolved by type; params is
 * unused.
 */
internal object SubmitSignUpUseCaseFactory : Function2<Scope, ParametersHolder, SubmitSignUpUseCase> {
  override
      fun invoke(scope: Scope, params: ParametersHolder): SubmitSignUpUseCase =
      SubmitSignUpUseCase(scope.get(OnboardingRepository::class, null, null))
}
