package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.onboarding.GetCustomerCareAvailabilityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves OnboardingRepository by type, without qualifier, for each new
 * GetCustomerCareAvailabilityUseCase; injection parameters in params are not forwarded.
 */
internal object GetCustomerCareAvailabilityUseCaseFactory :
    Function2<Scope, ParametersHolder, GetCustomerCareAvailabilityUseCase> {
  override
      fun invoke(scope: Scope, params: ParametersHolder): GetCustomerCareAvailabilityUseCase =
      GetCustomerCareAvailabilityUseCase(scope.get(OnboardingRepository::class, null, null))
}
