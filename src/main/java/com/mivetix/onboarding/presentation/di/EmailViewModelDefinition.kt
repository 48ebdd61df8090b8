/*
 * Creates an EmailViewModel for Koin from one caller-supplied Boolean plus four scope-resolved
 * dependencies: an error factory and three sign-up use cases. This definition reads the parameters
 * holder, so callers must pass the flag when injecting.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.domain.usecase.signup.GetEmailFromBackendUseCase
import com.mivetix.onboarding.domain.usecase.signup.SendEmailUseCase
import com.mivetix.onboarding.domain.usecase.signup.SetSignUpNewEmailUseCase
import com.mivetix.onboarding.presentation.ui.screen.signup.email.EmailViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * Koin declaration file.
 */
internal object EmailViewModelDefinition : Function2<Scope, ParametersHolder, EmailViewModel> {
    /**
     * getOrNull<Boolean> looks up a passed parameter by type. If none was supplied, construction
     * stops with a DefinitionParameterException naming the Boolean type, rather than falling back
     * to a default.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): EmailViewModel =
        EmailViewModel(
            params.getOrNull<Boolean>() ?: throw DefinitionParameterException("No value found for type '${Boolean::class.getFullName()}'"),
            scope.get<ErrorItemFactory>(),
            scope.get<SetSignUpNewEmailUseCase>(),
            scope.get<GetEmailFromBackendUseCase>(),
            scope.get<SendEmailUseCase>()
        )
}
