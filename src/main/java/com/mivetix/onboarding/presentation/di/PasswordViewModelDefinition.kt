/*
 * Assembles a PasswordViewModel for Koin from three scope-resolved dependencies: the password
 * submission use case, the identity creation state use case and the error factory.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.domain.usecase.signup.IdentityCreationStateUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitPasswordUseCase
import com.mivetix.onboarding.presentation.ui.screen.signup.password.PasswordViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin declaration file.
 */
internal object PasswordViewModelDefinition : Function2<Scope, ParametersHolder, PasswordViewModel> {
    /**
     * The lookups run in argument order, starting with SubmitPasswordUseCase. If several are
     * undeclared, the first one in that order stops construction with Koin's exception.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PasswordViewModel =
        PasswordViewModel(
            scope.get<SubmitPasswordUseCase>(),
            scope.get<IdentityCreationStateUseCase>(),
            scope.get<ErrorItemFactory>()
        )
}
