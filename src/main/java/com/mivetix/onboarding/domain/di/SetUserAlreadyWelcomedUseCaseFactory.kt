package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.welcome.SetUserAlreadyWelcomedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a new SetUserAlreadyWelcomedUseCase per injection on the unqualified
 * OnboardingRepository; parameters passed in params are ignored.
 */
internal object SetUserAlreadyWelcomedUseCaseFactory :
    Function2<Scope, ParametersHolder, SetUserAlreadyWelcomedUseCase> {
  override
      fun invoke(scope: Scope, params: ParametersHolder): SetUserAlreadyWelcomedUseCase =
      SetUserAlreadyWelcomedUseCase(scope.get(OnboardingRepository::class, null, null))
}
