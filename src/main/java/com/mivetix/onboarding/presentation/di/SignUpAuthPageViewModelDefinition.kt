/*
 * Builds the SignUpAuthPageViewModel for Koin from eleven scope-resolved dependencies: the auth
 * sign-up fetch, the prefilled-values getter, the page-pointer getter and setter, partial and
 * complete submit, form id and form params lookup, account creation, the shared onboarding use
 * cases and the error factory. Injection parameters are ignored. All lookups are stored in locals
 * before the constructor runs, and the constructor then takes them in its own positional order.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.domain.common.OnboardingCommonUseCases
import com.mivetix.onboarding.domain.usecase.signup.CreateAccountUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetFormIdAuthUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetFormParamsUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpAuthPrefilledPagePointerUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpAuthPrefilledValuesUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpAuthUseCase
import com.mivetix.onboarding.domain.usecase.signup.SetSignUpAuthPrefilledPagePointerUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitCompleteSignUpAuthUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitSignUpAuthUseCase
import com.mivetix.onboarding.presentation.ui.screen.signup.authpage.SignUpAuthPageViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin declaration file.
 */
internal object SignUpAuthPageViewModelDefinition : Function2<Scope, ParametersHolder, SignUpAuthPageViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SignUpAuthPageViewModel {
        // Dependencies are resolved in declaration order, then passed in constructor order
        val getSignUpAuthUseCase = scope.get<GetSignUpAuthUseCase>()
        val getSignUpAuthPrefilledValuesUseCase = scope.get<GetSignUpAuthPrefilledValuesUseCase>()
        val getSignUpAuthPrefilledPagePointerUseCase = scope.get<GetSignUpAuthPrefilledPagePointerUseCase>()
        val setSignUpAuthPrefilledPagePointerUseCase = scope.get<SetSignUpAuthPrefilledPagePointerUseCase>()
        val submitSignUpAuthUseCase = scope.get<SubmitSignUpAuthUseCase>()
        val submitCompleteSignUpAuthUseCase = scope.get<SubmitCompleteSignUpAuthUseCase>()
        val getFormIdAuthUseCase = scope.get<GetFormIdAuthUseCase>()
        // The error factory is resolved eighth but passed as the last constructor argument.
        val errorItemFactory = scope.get<ErrorItemFactory>()
        // getFormParamsUseCase is resolved ninth and passed eighth, just before
        // createAccountUseCase. Because the call is positional, moving a local means checking its
        // slot in the constructor call.
        val getFormParamsUseCase = scope.get<GetFormParamsUseCase>()
        val createAccountUseCase = scope.get<CreateAccountUseCase>()
        // OnboardingCommonUseCases is passed tenth, directly before errorItemFactory.
        val commonUseCases = scope.get<OnboardingCommonUseCases>()
        // This call is reached only if every lookup above succeeded. A failure reports the first
        // undeclared type in lookup order: for example, a missing GetFormIdAuthUseCase surfaces
        // before a missing CreateAccountUseCase.
        return SignUpAuthPageViewModel(
            getSignUpAuthUseCase,
            getSignUpAuthPrefilledValuesUseCase,
            getSignUpAuthPrefilledPagePointerUseCase,
            setSignUpAuthPrefilledPagePointerUseCase,
            submitSignUpAuthUseCase,
            submitCompleteSignUpAuthUseCase,
            getFormIdAuthUseCase,
            getFormParamsUseCase,
            createAccountUseCase,
            commonUseCases,
            errorItemFactory
        )
    }
}
