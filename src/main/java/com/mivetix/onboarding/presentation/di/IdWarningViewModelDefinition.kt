/*
 * Builds an IdWarningViewModel for Koin. Its only dependency is the error item factory, resolved
 * from the calling scope.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.warning.IdWarningViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [IdWarningViewModel] definition.
 */
internal object IdWarningViewModelDefinition : (Scope, ParametersHolder) -> IdWarningViewModel {
    /**
     * The injection parameters are unused; the view model takes the factory positionally, as it
     * has one argument.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IdWarningViewModel {
        val errorItemFactory = scope.get<ErrorItemFactory>()
        return IdWarningViewModel(errorItemFactory)
    }
}
