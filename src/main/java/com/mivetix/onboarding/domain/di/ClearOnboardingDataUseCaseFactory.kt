package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.SessionRepository
import com.mivetix.onboarding.domain.usecase.onboarding.ClearOnboardingDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ClearOnboardingDataUseCase depends on SessionRepository rather than OnboardingRepository; it is
 * looked up unqualified, ignoring y.
 */
internal object ClearOnboardingDataUseCaseFactory : Function2<Scope, ParametersHolder, ClearOnboardingDataUseCase> {
  override
      fun invoke(x: Scope, y: ParametersHolder): ClearOnboardingDataUseCase =
      ClearOnboardingDataUseCase(x.get(SessionRepository::class, null, null))
}
