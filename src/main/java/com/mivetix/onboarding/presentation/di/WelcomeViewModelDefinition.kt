/*
 * Builds a WelcomeViewModel for Koin by resolving eight dependencies from the calling scope. These
 * cover the online workflow and OTP checks, the welcomed flag read and write, clearing onboarding
 * and sign-up data, shared account-opening use cases and the error item factory. Unlike the other
 * definitions, each lookup infers its type from the local variable's declared type. The results go
 * to the constructor under shorter parameter names.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.domain.dao.useCases.DaoCommonUseCases
import com.mivetix.onboarding.domain.usecase.onboarding.ClearOnboardingDataUseCase
import com.mivetix.onboarding.domain.usecase.otp.NeedsOtpUseCase
import com.mivetix.onboarding.domain.usecase.signup.ClearSignupUseCase
import com.mivetix.onboarding.domain.usecase.welcome.IsOnlineWorkflowSupportedUseCase
import com.mivetix.onboarding.domain.usecase.welcome.IsUserAlreadyWelcomedUseCase
import com.mivetix.onboarding.domain.usecase.welcome.SetUserAlreadyWelcomedUseCase
import com.mivetix.onboarding.presentation.ui.screen.welcome.WelcomeViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [WelcomeViewModel] definition.
 */
internal object WelcomeViewModelDefinition : (Scope, ParametersHolder) -> WelcomeViewModel {
    /**
     * Injection parameters are ignored; lookups happen in declaration order, and the first unbound
     * type stops construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WelcomeViewModel {
        // The declared type is what selects the binding here; removing it leaves scope.get with no
        // type to infer.
        val isOnlineWorkflowSupportedUseCase: IsOnlineWorkflowSupportedUseCase = scope.get()
        val needsOtpUseCase: NeedsOtpUseCase = scope.get()
        val isUserAlreadyWelcomedUseCase: IsUserAlreadyWelcomedUseCase = scope.get()
        val setUserAlreadyWelcomedUseCase: SetUserAlreadyWelcomedUseCase = scope.get()
        val clearOnboardingDataUseCase: ClearOnboardingDataUseCase = scope.get()
        val errorItemFactory: ErrorItemFactory = scope.get()
        val clearSignupUseCase: ClearSignupUseCase = scope.get()
        val daoCommonUseCases: DaoCommonUseCases = scope.get()
        // Constructor parameter names drop the UseCase suffix for the first five arguments, so
        // pairing is by name rather than position.
        return WelcomeViewModel(
            isOnlineWorkflowSupported = isOnlineWorkflowSupportedUseCase,
            needsOtp = needsOtpUseCase,
            isUserAlreadyWelcomed = isUserAlreadyWelcomedUseCase,
            setUserAlreadyWelcomed = setUserAlreadyWelcomedUseCase,
            clearOnboardingData = clearOnboardingDataUseCase,
            clearSignupUseCase = clearSignupUseCase,
            daoCommonUseCases = daoCommonUseCases,
            errorItemFactory = errorItemFactory
        )
    }
}
