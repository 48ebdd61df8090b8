package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.dao.clarification.useCases.AdditionalQuestionsUseCases
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.repository.SessionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Passes OnboardingRepository first, then SessionRepository, in constructor order; both are
 * resolved by type alone, and params is ignored.
 */
internal object AdditionalQuestionsUseCasesFactory :
    Function2<Scope, ParametersHolder, AdditionalQuestionsUseCases> {
  override
      fun invoke(scope: Scope, params: ParametersHolder): AdditionalQuestionsUseCases =
      AdditionalQuestionsUseCases(
          scope.get(OnboardingRepository::class, null, null),
          scope.get(SessionRepository::class, null, null)
      )
}
