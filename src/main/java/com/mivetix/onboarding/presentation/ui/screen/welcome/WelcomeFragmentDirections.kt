/*
 * Navigation directions for the welcome screen, reachable only through companion factories because
 * the constructor is private. gotoOnboardingActions carries no arguments, just the action id.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationWelcomeDirections
import com.mivetix.onboarding.presentation.R

public class WelcomeFragmentDirections private constructor() {
    public companion object {
        public fun gotoOnboardingActions(): NavDirections =
            ActionOnlyNavDirections(R.id.goto_onboarding_actions)

        /**
         * Delegates to the graph-level directions.
         */
        public fun gotoOtpSelection(): NavDirections =
            OnboardingNavigationWelcomeDirections.gotoOtpSelection()
    }
}
