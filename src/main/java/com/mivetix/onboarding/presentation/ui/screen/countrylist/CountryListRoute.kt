/*
 * Sealed base for country-list navigation events; it declares no subclasses.
 */
package com.mivetix.onboarding.presentation.ui.screen.countrylist

import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent

sealed class CountryListRoute : OnboardingEvent.Route {
}
