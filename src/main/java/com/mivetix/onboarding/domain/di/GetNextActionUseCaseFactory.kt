package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.onboardingaction.GetNextActionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates GetNextActionUseCase around OnboardingRepository resolved by type alone, with no
 * qualifier or parameters; y is unused.
 */
internal object GetNextActionUseCaseFactory : Function2<Scope, ParametersHolder, GetNextActionUseCase> {
  override
      fun invoke(x: Scope, y: ParametersHolder): GetNextActionUseCase =
      GetNextActionUseCase(x.get(OnboardingRepository::class, null, null))
}
