package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.otp.VerifyOtpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * VerifyOtpUseCase gets OnboardingRepository resolved by type only; parameters supplied in params never
 * reach it.
 */
internal object VerifyOtpUseCaseFactory : Function2<Scope, ParametersHolder, VerifyOtpUseCase> {
  override
      fun invoke(scope: Scope, params: ParametersHolder): VerifyOtpUseCase =
      VerifyOtpUseCase(scope.get(OnboardingRepository::class, null, null))
}
