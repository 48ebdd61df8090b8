/*
 * Builds a PasswordSuccessViewModel for Koin with a single ErrorItemFactory from the requesting
 * scope. No injection parameters are needed or read.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.presentation.ui.screen.signup.password.success.PasswordSuccessViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin declaration file.
 */
internal object PasswordSuccessViewModelDefinition : Function2<Scope, ParametersHolder, PasswordSuccessViewModel> {
    /**
     * If no ErrorItemFactory is declared, scope.get throws here whenever this definition is
     * invoked.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PasswordSuccessViewModel =
        PasswordSuccessViewModel(
            scope.get<ErrorItemFactory>()
        )
}
