package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpPrefilledValuesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * GetSignUpPrefilledValuesUseCase gets OnboardingRepository resolved without qualifier or
 * parameters; anything passed in params is dropped.
 */
internal object GetSignUpPrefilledValuesUseCaseFactory :
    Function2<Scope, ParametersHolder, GetSignUpPrefilledValuesUseCase> {
  override
      fun invoke(scope: Scope, params: ParametersHolder): GetSignUpPrefilledValuesUseCase =
      GetSignUpPrefilledValuesUseCase(scope.get(OnboardingRepository::class, null, null))
}
