/*
 * Builds the contract list view model. A missing clarification id gives null rather than an error,
 * and the three remaining dependencies are resolved through get().
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.presentation.ui.screen.contract.list.ContractListViewModel

internal val ContractListViewModelDefinition: OnboardingDefinition<ContractListViewModel> = { clarificationId ->
    ContractListViewModel(
        // optional String taken from the definition parameters
        clarificationId = clarificationId.getOrNull<String>(),
        getDaoAccountTypeUseCase = get(),
        errorItemFactory = get(),
        contractUseCases = get()
    )
}
