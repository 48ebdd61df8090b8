/*
 * Lists the routes the clarification screen can emit as onboarding events: to the success screen
 * or to one of two call options.
 */
package com.mivetix.onboarding.presentation.ui.screen.clarification

import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent

sealed class ClarificationRoute : OnboardingEvent.Route {

    object GotoSuccess : ClarificationRoute()

    object GotoCallFromCH : ClarificationRoute()

    object GotoCallFromAbroad : ClarificationRoute()
}
