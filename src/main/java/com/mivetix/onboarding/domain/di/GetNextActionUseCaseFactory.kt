package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.onboardingaction.GetNextActionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates GetNextActionUseCase around OnboardingRepository resolved by type alone, with no
 * qualifier or parameters; params is unused.
 */
internal object GetNextActionUseCaseFactory : Function2<Scope, ParametersHolder, GetNextActionUseCase> {
  override
      fun invoke(scope: Scope, params: ParametersHolder): GetNextActionUseCase =
      GetNextActionUseCase(scope.get(OnboardingRepository::class, null, null))
}
