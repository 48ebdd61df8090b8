package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.SessionRepository
import com.mivetix.onboarding.domain.usecase.session.GetAvailableEnvironmentsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each call wraps the unqualified SessionRepository in a new GetAvailableEnvironmentsUseCase;
 * parameters passed through params are never read.
 */
internal object GetAvailableEnvironmentsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetAvailableEnvironmentsUseCase> {
  override
      fun invoke(scope: Scope, params: ParametersHolder): GetAvailableEnvironmentsUseCase =
      GetAvailableEnvironmentsUseCase(scope.get(SessionRepository::class, null, null))
}
