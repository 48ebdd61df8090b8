/*
 * Builds the SignUpPageViewModel for Koin from eleven dependencies looked up in the scope: the
 * sign-up fetch, the prefilled-values getter, the page-pointer getter and setter, form params,
 * partial and complete submit, form id, identity creation state, the shared onboarding use cases
 * and the error factory. Injection parameters are unused. Lookup order differs from constructor
 * order, so the locals act as the bridge between the two.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.domain.common.OnboardingCommonUseCases
import com.mivetix.onboarding.domain.usecase.signup.GetFormIdUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetFormParamsUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpPrefilledPagePointerUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpPrefilledValuesUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpUseCase
import com.mivetix.onboarding.domain.usecase.signup.IdentityCreationStateUseCase
import com.mivetix.onboarding.domain.usecase.signup.SetSignUpPrefilledPagePointerUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitCompleteSignUpUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitSignUpUseCase
import com.mivetix.onboarding.presentation.ui.screen.signup.page.SignUpPageViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin declaration file.
 */
internal object SignUpPageViewModelDefinition : Function2<Scope, ParametersHolder, SignUpPageViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SignUpPageViewModel {
        // Dependencies are resolved in declaration order, then passed in constructor order
        val getSignUpUseCase = scope.get<GetSignUpUseCase>()
        val getSignUpPrefilledValuesUseCase = scope.get<GetSignUpPrefilledValuesUseCase>()
        val getSignUpPrefilledPagePointerUseCase = scope.get<GetSignUpPrefilledPagePointerUseCase>()
        // getFormParamsUseCase is fetched fourth but passed eighth, after both submit use cases
        // and the pointer setter.
        val getFormParamsUseCase = scope.get<GetFormParamsUseCase>()
        val submitSignUpUseCase = scope.get<SubmitSignUpUseCase>()
        val setSignUpPrefilledPagePointerUseCase = scope.get<SetSignUpPrefilledPagePointerUseCase>()
        val submitCompleteSignUpUseCase = scope.get<SubmitCompleteSignUpUseCase>()
        // errorItemFactory is resolved eighth and passed last, as the eleventh argument.
        val errorItemFactory = scope.get<ErrorItemFactory>()
        // getFormIdUseCase is resolved ninth but handed over as the first constructor argument.
        val getFormIdUseCase = scope.get<GetFormIdUseCase>()
        val identityCreationStateUseCase = scope.get<IdentityCreationStateUseCase>()
        val commonUseCases = scope.get<OnboardingCommonUseCases>()
        // Arguments are positional, so it is the order in this call, not the lookup order, that
        // must match the constructor. If any lookup above fails, execution never reaches this
        // line.
        return SignUpPageViewModel(
            getFormIdUseCase,
            getSignUpUseCase,
            getSignUpPrefilledValuesUseCase,
            getSignUpPrefilledPagePointerUseCase,
            setSignUpPrefilledPagePointerUseCase,
            submitSignUpUseCase,
            submitCompleteSignUpUseCase,
            getFormParamsUseCase,
            identityCreationStateUseCase,
            commonUseCases,
            errorItemFactory
        )
    }
}
