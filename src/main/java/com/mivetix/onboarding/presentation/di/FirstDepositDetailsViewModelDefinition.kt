/*
 * Builds the first-deposit details view model from two dependencies resolved through get(). No
 * caller-supplied parameters are read.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.details.FirstDepositDetailsViewModel

internal val FirstDepositDetailsViewModelDefinition: OnboardingDefinition<FirstDepositDetailsViewModel> = {
    FirstDepositDetailsViewModel(
        firstDepositUseCases = get(),
        errorItemFactory = get()
    )
}
