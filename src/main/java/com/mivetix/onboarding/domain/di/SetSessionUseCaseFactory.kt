package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.SessionRepository
import com.mivetix.onboarding.domain.usecase.session.SetSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a fresh SetSessionUseCase from the unqualified SessionRepository; injection parameters in
 * y are ignored.
 */
internal object SetSessionUseCaseFactory : Function2<Scope, ParametersHolder, SetSessionUseCase> {
  override
      fun invoke(x: Scope, y: ParametersHolder): SetSessionUseCase = SetSessionUseCase(
      x.get(SessionRepository::class, null, null)
  )
}
