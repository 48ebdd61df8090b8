/*
 * Welcome screen destinations, stateless singletons that WelcomeFragment.navigate maps to one
 * handler each.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome

import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent

sealed class WelcomeRoute : OnboardingEvent.Route {
    object GotoIdentification : WelcomeRoute()
    object GotoLogout : WelcomeRoute()
    object GotoWebVersion : WelcomeRoute()
}
