/*
 * Exposes the action list's single navigation target by delegating to the welcome graph's
 * generated directions.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationWelcomeDirections

class ActionListFragmentDirections private constructor() {
    companion object {
        fun gotoOtpSelection(): NavDirections = OnboardingNavigationWelcomeDirections.gotoOtpSelection()
    }
}
