/*
 * Closed set of navigation events this screen's view model emits: calling from CH or from abroad.
 */
package com.mivetix.onboarding.presentation.ui.screen.callcustomercare

import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent

sealed class CallCustomerCareRoute : OnboardingEvent.Route {
    object GotoCallFromCH : CallCustomerCareRoute()
    object GotoCallFromAbroad : CallCustomerCareRoute()
}
