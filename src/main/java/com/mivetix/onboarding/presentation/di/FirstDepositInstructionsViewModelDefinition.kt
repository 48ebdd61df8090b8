/*
 * Builds the first-deposit instructions view model, which needs only the error item factory,
 * resolved through get().
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.instructions.FirstDepositInstructionsViewModel

internal val FirstDepositInstructionsViewModelDefinition: OnboardingDefinition<FirstDepositInstructionsViewModel> = {
    FirstDepositInstructionsViewModel(errorItemFactory = get())
}
