package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.SessionRepository
import com.mivetix.onboarding.domain.usecase.onboarding.ClearOnboardingDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ClearOnboardingDataUseCase depends on SessionRepository rather than OnboardingRepository; it is
 * looked up unqualified, ignoring params.
 */
internal object ClearOnboardingDataUseCaseFactory : Function2<Scope, ParametersHolder, ClearOnboardingDataUseCase> {
  override
      fun invoke(scope: Scope, params: ParametersHolder): ClearOnboardingDataUseCase =
      ClearOnboardingDataUseCase(scope.get(SessionRepository::class, null, null))
}
