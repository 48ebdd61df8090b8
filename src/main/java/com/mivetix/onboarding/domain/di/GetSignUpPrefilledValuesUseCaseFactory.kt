package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpPrefilledValuesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * GetSignUpPrefilledValuesUseCase gets OnboardingRepository resolved without qualifier or
 * parameters; anything passed in y is dropped.
 */
internal object GetSignUpPrefilledValuesUseCaseFactory :
    Function2<Scope, ParametersHolder, GetSignUpPrefilledValuesUseCase> {
  override
      fun invoke(x: Scope, y: ParametersHolder): GetSignUpPrefilledValuesUseCase =
      GetSignUpPrefilledValuesUseCase(x.get(OnboardingRepository::class, null, null))
}
