package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.welcome.IsUserAlreadyWelcomedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Uses the same unqualified OnboardingRepository type as SetUserAlreadyWelcomedUseCaseFactory;
 * injection parameters in params are never consulted.
 */
internal object IsUserAlreadyWelcomedUseCaseFactory :
    Function2<Scope, ParametersHolder, IsUserAlreadyWelcomedUseCase> {
  override
      fun invoke(scope: Scope, params: ParametersHolder): IsUserAlreadyWelcomedUseCase =
      IsUserAlreadyWelcomedUseCase(scope.get(OnboardingRepository::class, null, null))
}
