/*
 * Supplies argument-free directions to the goto_otp_selection action from the welcome screen; the
 * class itself cannot be instantiated.
 */
package com.mivetix.onboarding.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class OnboardingNavigationWelcomeDirections private constructor() {
    companion object {
        fun gotoOtpSelection(): NavDirections = ActionOnlyNavDirections(R.id.goto_otp_selection)
    }
}
