package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.SessionRepository
import com.mivetix.onboarding.domain.usecase.session.SetSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a fresh SetSessionUseCase from the unqualified SessionRepository; injection parameters in
 * params are ignored.
 */
internal object SetSessionUseCaseFactory : Function2<Scope, ParametersHolder, SetSessionUseCase> {
  override
      fun invoke(scope: Scope, params: ParametersHolder): SetSessionUseCase = SetSessionUseCase(
      scope.get(SessionRepository::class, null, null)
  )
}
