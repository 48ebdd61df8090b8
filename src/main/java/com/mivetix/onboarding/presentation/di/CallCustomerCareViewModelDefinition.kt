/*
 * Builds the customer-care call view model from two dependencies resolved through get(). The
 * lambda reads no caller-supplied parameters.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.presentation.ui.screen.callcustomercare.CallCustomerCareViewModel

internal val CallCustomerCareViewModelDefinition: OnboardingDefinition<CallCustomerCareViewModel> = {
    CallCustomerCareViewModel(
        errorItemFactory = get(),
        getCustomerCareAvailability = get(),
    )
}
