/*
 * Builds the first-deposit country view model. It combines first-deposit and common onboarding use
 * cases with getDaoAccountTypeUseCase, and all four dependencies come from get().
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.country.FirstDepositCountryViewModel

internal val FirstDepositCountryViewModelDefinition: OnboardingDefinition<FirstDepositCountryViewModel> = {
    FirstDepositCountryViewModel(
        firstDepositUseCases = get(),
        onboardingCommonUseCases = get(),
        errorItemFactory = get(),
        getDaoAccountTypeUseCase = get()
    )
}
