/*
 * Navigation events for the first-deposit screens, grouped by the screen that sends them so each
 * screen's handler can match its own sealed subtype. Only the country screen's list route carries
 * data: whether the search field should take focus.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit

import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent

sealed class FirstDepositRoute : OnboardingEvent.Route {
    sealed class DetailsRoute : FirstDepositRoute() {
        object GotoCustomerCare : DetailsRoute()
        object GotoCountyList : DetailsRoute()
    }

    sealed class CountryRoute : FirstDepositRoute() {
        object GotoWebVersion : CountryRoute()
        class GotoCountyList(val searchFocus: Boolean) : CountryRoute()
        object GotoNext : CountryRoute()
    }

    sealed class WarningRoute : FirstDepositRoute() {
        object GotoCountyList : WarningRoute()
        object GotoNext : WarningRoute()
    }

    sealed class InstructionsRoute : FirstDepositRoute() {
        object GotoCountyList : InstructionsRoute()
        object GotoNext : InstructionsRoute()
    }
}
