/*
 * Produces a LinkContentViewModel for Koin, wiring in the ErrorItemFactory resolved from the
 * current scope and ignoring injection parameters.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.presentation.ui.screen.linkcontent.LinkContentViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin declaration file.
 */
internal object LinkContentViewModelDefinition : Function2<Scope, ParametersHolder, LinkContentViewModel> {
    /**
     * Resolution fails with Koin's exception if the factory is not declared.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): LinkContentViewModel =
        LinkContentViewModel(
            scope.get<ErrorItemFactory>()
        )
}
