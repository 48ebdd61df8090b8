/*
 * Builds argument-free directions for the goto_otp_selection action; the private constructor
 * leaves only the companion factory usable.
 */
package com.mivetix.onboarding.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class OnboardingNavigationProofOfResidenceDirections private constructor() {
    companion object {
        fun gotoOtpSelection(): NavDirections = ActionOnlyNavDirections(R.id.goto_otp_selection)
    }
}
