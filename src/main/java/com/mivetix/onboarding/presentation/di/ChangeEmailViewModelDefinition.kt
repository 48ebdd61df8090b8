/*
 * Builds a ChangeEmailViewModel for Koin by looking up the ErrorItemFactory in the calling scope.
 * The parameters holder is never read, so callers pass nothing at injection time.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.presentation.ui.screen.signup.email.changeEmail.ChangeEmailViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin declaration file.
 */
internal object ChangeEmailViewModelDefinition : Function2<Scope, ParametersHolder, ChangeEmailViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ChangeEmailViewModel =
        ChangeEmailViewModel(
            scope.get<ErrorItemFactory>()
        )
}
