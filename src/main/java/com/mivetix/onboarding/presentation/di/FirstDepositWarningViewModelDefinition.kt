/*
 * Builds the first-deposit warning view model, injecting the first-deposit use cases and the error
 * item factory, both resolved through get().
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.warning.FirstDepositWarningViewModel

internal val FirstDepositWarningViewModelDefinition: OnboardingDefinition<FirstDepositWarningViewModel> = {
    FirstDepositWarningViewModel(
        firstDepositUseCases = get(),
        errorItemFactory = get()
    )
}
