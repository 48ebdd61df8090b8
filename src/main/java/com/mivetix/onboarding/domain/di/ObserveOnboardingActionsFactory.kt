/*
 * Supplies Koin with ObserveOnboardingActionsUseCase. Unlike the other factories here, it is
 * composed from three other use cases plus the OnboardingRepository, all resolved from one scope.
 */
package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.onboardingaction.HasAlreadySomeActionDoneUseCase
import com.mivetix.onboarding.domain.usecase.onboardingaction.HasClarificationsUseCase
import com.mivetix.onboarding.domain.usecase.onboardingaction.IsAllActionsCompletedUseCase
import com.mivetix.onboarding.domain.usecase.onboardingaction.ObserveOnboardingActionsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObserveOnboardingActionsFactory :
	Function2<Scope, ParametersHolder, ObserveOnboardingActionsUseCase> {
	/**
	 * Dependencies are resolved in argument order, and each of the three use cases needs a
	 * definition reachable from the scope. HasAlreadySomeActionDoneUseCase, for instance, comes
	 * from HasAlreadySomeActionDoneFactory. If one is missing, get throws before the repository is
	 * looked up.
	 */
	override fun invoke(
		scope: Scope,
		holder: ParametersHolder
	): ObserveOnboardingActionsUseCase = ObserveOnboardingActionsUseCase(
		hasClarificationsUseCase = scope.get<HasClarificationsUseCase>(),
		isAllActionsCompletedUseCase = scope.get<IsAllActionsCompletedUseCase>(),
		hasAlreadySomeActionDoneUseCase = scope.get<HasAlreadySomeActionDoneUseCase>(),
		onboardingRepository = scope.get<OnboardingRepository>()
	)
}
