/*
 * Supplies Koin with a recipe for CreateAccountUseCase, whose only dependency is the
 * OnboardingRepository taken from the invoking scope.
 */
package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.CreateAccountUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateAccountFactory : Function2<Scope, ParametersHolder, CreateAccountUseCase> {
	/**
	 * The ParametersHolder is never read, so parameters passed at injection time do not change the
	 * result.
	 */
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CreateAccountUseCase {
		return CreateAccountUseCase(onboardingRepository = scope.get<OnboardingRepository>())
	}
}
