/*
 * Builds the country list view model. All three of its dependencies are resolved through get(),
 * and it takes no caller parameters.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.presentation.ui.screen.countrylist.CountryListViewModel

internal val CountryListViewModelDefinition: OnboardingDefinition<CountryListViewModel> = {
    CountryListViewModel(
        firstDepositUseCases = get(),
        commonUseCases = get(),
        errorItemFactory = get(),
    )
}
