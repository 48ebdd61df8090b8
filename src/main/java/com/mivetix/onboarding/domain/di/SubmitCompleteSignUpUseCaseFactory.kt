package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.SubmitCompleteSignUpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Wired the same way as SubmitSignUpUseCaseFactory: unqualified OnboardingRepository, a new
 * instance per injection, and parameters in params ignored.
 */
internal object SubmitCompleteSignUpUseCaseFactory : Function2<Scope, ParametersHolder, SubmitCompleteSignUpUseCase> {
  override
      fun invoke(scope: Scope, params: ParametersHolder): SubmitCompleteSignUpUseCase =
      SubmitCompleteSignUpUseCase(scope.get(OnboardingRepository::class, null, null))
}
