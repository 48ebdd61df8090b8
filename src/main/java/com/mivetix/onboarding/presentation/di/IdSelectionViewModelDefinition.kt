/*
 * Builds an IdSelectionViewModel for Koin by resolving four dependencies from the calling scope:
 * identification, clarification, the account type lookup and the error item factory. Each invoke
 * resolves them afresh and passes them by name to the constructor. The object's function type lets
 * it stand in for a Koin definition lambda.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.domain.dao.clarification.useCases.ClarificationUseCases
import com.mivetix.onboarding.domain.dao.identification.IdentificationUseCases
import com.mivetix.onboarding.domain.usecase.onboardingconfiguration.GetDaoAccountTypeUseCase
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selection.IdSelectionViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [IdSelectionViewModel] definition.
 */
internal object IdSelectionViewModelDefinition : (Scope, ParametersHolder) -> IdSelectionViewModel {
    /**
     * Lookups run in the listed order, so the first type with no Koin definition stops
     * construction; the parameters holder is ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IdSelectionViewModel {
        val identificationUseCases = scope.get<IdentificationUseCases>()
        val clarificationUseCases = scope.get<ClarificationUseCases>()
        val errorItemFactory = scope.get<ErrorItemFactory>()
        val getDaoAccountTypeUseCase = scope.get<GetDaoAccountTypeUseCase>()
        return IdSelectionViewModel(
            identificationUseCases = identificationUseCases,
            clarificationUseCases = clarificationUseCases,
            errorItemFactory = errorItemFactory,
            getDaoAccountTypeUseCase = getDaoAccountTypeUseCase
        )
    }
}
