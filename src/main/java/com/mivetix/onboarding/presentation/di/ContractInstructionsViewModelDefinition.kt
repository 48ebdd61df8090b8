/*
 * Builds the contract-instructions view model, whose only dependency is the error item factory
 * resolved through get().
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.presentation.ui.screen.contract.instructions.ContractInstructionsViewModel

internal val ContractInstructionsViewModelDefinition: OnboardingDefinition<ContractInstructionsViewModel> = {
    ContractInstructionsViewModel(errorItemFactory = get())
}
