/*
 * Lists the navigation events the action list screen emits as onboarding routes: two fixed
 * destinations, plus one that carries the chosen action item.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionItem

sealed class ActionListRoute : OnboardingEvent.Route {
    object GotoAccountReady : ActionListRoute()
    object GotoLogout : ActionListRoute()
    data class GotoActionActivity(val action: OnboardingActionItem) : ActionListRoute()
}
