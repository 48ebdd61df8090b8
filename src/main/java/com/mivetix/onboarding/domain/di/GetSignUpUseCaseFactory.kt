package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * GetSignUpUseCase receives the unqualified OnboardingRepository; injection parameters in params are
 * never passed along.
 */
internal object GetSignUpUseCaseFactory : Function2<Scope, ParametersHolder, GetSignUpUseCase> {
  override
      fun invoke(scope: Scope, params: ParametersHolder): GetSignUpUseCase =
      GetSignUpUseCase(scope.get(OnboardingRepository::class, null, null))
}
