/*
 * Lists the success screen's navigation events; GotoNextAction carries the OnboardingActionItem to
 * open next as an OnboardingEvent.Route.
 */
package com.mivetix.onboarding.presentation.ui.screen.success

import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionItem

/**
 * All navigation events from this screen.
 */
sealed class SuccessRoute: OnboardingEvent.Route {
  class GotoNextAction(val action: OnboardingActionItem): SuccessRoute()
}
