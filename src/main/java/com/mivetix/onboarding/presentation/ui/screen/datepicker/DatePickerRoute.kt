/*
 * Sealed route type that the date picker fragment is parameterised with, declared as an onboarding
 * route.
 */
package com.mivetix.onboarding.presentation.ui.screen.datepicker

import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent

sealed class DatePickerRoute : OnboardingEvent.Route
