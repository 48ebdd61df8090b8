package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.welcome.IsOnlineWorkflowSupportedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * IsOnlineWorkflowSupportedUseCase is backed by OnboardingRepository, looked up with no qualifier;
 * parameters passed in params are discarded.
 */
internal object IsOnlineWorkflowSupportedUseCaseFactory :
    Function2<Scope, ParametersHolder, IsOnlineWorkflowSupportedUseCase> {
  override
      fun invoke(scope: Scope, params: ParametersHolder): IsOnlineWorkflowSupportedUseCase =
      IsOnlineWorkflowSupportedUseCase(scope.get(OnboardingRepository::class, null, null))
}
