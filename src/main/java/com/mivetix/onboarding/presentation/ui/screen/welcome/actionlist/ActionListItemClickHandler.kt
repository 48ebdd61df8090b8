/*
 * An item click handler that ignores each action item passed to it, so taps do nothing.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionItem

private data object ActionListItemClickHandler : (OnboardingActionItem) -> Unit {
    override fun invoke(it: OnboardingActionItem) = Unit
}
