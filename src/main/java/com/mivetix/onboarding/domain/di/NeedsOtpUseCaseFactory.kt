package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.SessionRepository
import com.mivetix.onboarding.domain.usecase.otp.NeedsOtpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * NeedsOtpUseCase takes SessionRepository, not OnboardingRepository; the lookup uses no qualifier
 * and ignores params.
 */
internal object NeedsOtpUseCaseFactory : Function2<Scope, ParametersHolder, NeedsOtpUseCase> {
  override
      fun invoke(scope: Scope, params: ParametersHolder): NeedsOtpUseCase =
      NeedsOtpUseCase(scope.get(SessionRepository::class, null, null))
}
