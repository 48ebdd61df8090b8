package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.otp.RequestOtpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * RequestOtpUseCase depends only on the unqualified OnboardingRepository; any injection parameters
 * in params are ignored.
 */
internal object RequestOtpUseCaseFactory : Function2<Scope, ParametersHolder, RequestOtpUseCase> {
  override
      fun invoke(scope: Scope, params: ParametersHolder): RequestOtpUseCase =
      RequestOtpUseCase(scope.get(OnboardingRepository::class, null, null))
}
