/*
 * Builds a SignupProcessingViewModel for Koin by resolving six collaborators from the calling
 * scope. These cover sign-up status, the sign-up username, identity creation state, clearing
 * sign-up data, the last logged username and error items. Each is fetched in turn and passed by
 * name to the constructor, so parameter order in the constructor does not matter here.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.domain.usecase.signup.ClearSignupUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpUsernameUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignupStatusUseCase
import com.mivetix.onboarding.domain.usecase.signup.IdentityCreationStateUseCase
import com.mivetix.onboarding.domain.usecase.signup.LastLoggedUsernameUseCases
import com.mivetix.onboarding.presentation.ui.screen.signup.processing.SignupProcessingViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [SignupProcessingViewModel] definition.
 */
internal object SignupProcessingViewModelDefinition : (Scope, ParametersHolder) -> SignupProcessingViewModel {
    /**
     * The parameters holder is not read; a missing Koin definition for any of the six types makes
     * resolution fail at that lookup.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignupProcessingViewModel {
        val getSignupStatusUseCase = scope.get<GetSignupStatusUseCase>()
        val getSignUpUsernameUseCase = scope.get<GetSignUpUsernameUseCase>()
        val identityCreationStateUseCase = scope.get<IdentityCreationStateUseCase>()
        val errorItemFactory = scope.get<ErrorItemFactory>()
        // The explicit type annotation repeats the type argument and does not affect which binding
        // is resolved.
        val clearSignupUseCase: ClearSignupUseCase = scope.get<ClearSignupUseCase>()
        // The local name is singular but holds the plural-named type, which the constructor
        // receives as lastLoggedUsernameUseCases.
        val lastLoggedUsernameUseCase = scope.get<LastLoggedUsernameUseCases>()
        return SignupProcessingViewModel(
            getSignupStatusUseCase = getSignupStatusUseCase,
            getSignUpUsernameUseCase = getSignUpUsernameUseCase,
            identityCreationStateUseCase = identityCreationStateUseCase,
            errorItemFactory = errorItemFactory,
            clearSignupUseCase = clearSignupUseCase,
            lastLoggedUsernameUseCases = lastLoggedUsernameUseCase
        )
    }
}
