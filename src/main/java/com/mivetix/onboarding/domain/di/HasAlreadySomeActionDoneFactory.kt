/*
 * Provides a Koin definition for HasAlreadySomeActionDoneUseCase, which takes no constructor
 * arguments.
 */
package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.usecase.onboardingaction.HasAlreadySomeActionDoneUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HasAlreadySomeActionDoneFactory : Function2<Scope, ParametersHolder, HasAlreadySomeActionDoneUseCase> {
	/**
	 * Neither the scope nor the parameters are read, so this resolves without any other definition
	 * present.
	 */
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HasAlreadySomeActionDoneUseCase {
		return HasAlreadySomeActionDoneUseCase()
	}
}
