/*
 * Gives Koin a definition for ClearSignupUseCase, filling both of its repository arguments from
 * whichever scope invokes it.
 */
package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.repository.SessionRepository
import com.mivetix.onboarding.domain.usecase.signup.ClearSignupUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClearSignupFactory : Function2<Scope, ParametersHolder, ClearSignupUseCase> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ClearSignupUseCase {
		// OnboardingRepository is resolved before SessionRepository. If either has no definition,
		// get throws and no use case is built.
		return ClearSignupUseCase(
			onboardingRepository = scope.get<OnboardingRepository>(),
			sessionRepository = scope.get<SessionRepository>()
		)
	}
}
