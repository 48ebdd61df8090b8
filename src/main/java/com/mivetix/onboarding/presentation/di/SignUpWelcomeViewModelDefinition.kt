/*
 * Creates a SignUpWelcomeViewModel for Koin from three scope-resolved dependencies: the identity
 * creation state use case, the sign-up clearing use case and the error factory. Parameters are not
 * read.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.domain.usecase.signup.ClearSignupUseCase
import com.mivetix.onboarding.domain.usecase.signup.IdentityCreationStateUseCase
import com.mivetix.onboarding.presentation.ui.screen.signup.welcome.SignUpWelcomeViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin declaration file.
 */
internal object SignUpWelcomeViewModelDefinition : Function2<Scope, ParametersHolder, SignUpWelcomeViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SignUpWelcomeViewModel {
        // Dependencies are resolved in declaration order, then passed in constructor order
        val identityCreationStateUseCase = scope.get<IdentityCreationStateUseCase>()
        // The error factory is resolved second but passed last.
        val errorItemFactory = scope.get<ErrorItemFactory>()
        val clearSignupUseCase = scope.get<ClearSignupUseCase>()
        // clearSignupUseCase is looked up third and supplied as the second argument. If any of the
        // three lookups fails, Koin throws before this constructor runs.
        return SignUpWelcomeViewModel(
            identityCreationStateUseCase,
            clearSignupUseCase,
            errorItemFactory
        )
    }
}
