/*
 * Supplies navigation directions for the warning screen without safe-args generation. The private
 * constructor blocks instances, so callers use only the companion factories.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.warning

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationFirstDepositDirections
import com.mivetix.onboarding.presentation.R

class FirstDepositWarningFragmentDirections private constructor() {
    companion object {
        /**
         * Action-only direction to goto_details with no arguments, used by the fragment's
         * gotoNext.
         */
        fun gotoDetails(): NavDirections =
            ActionOnlyNavDirections(R.id.goto_details)

        /**
         * Hands off to the directions object of the first-deposit graph, not a local action id.
         */
        fun gotoOtpSelection(): NavDirections =
            OnboardingNavigationFirstDepositDirections.gotoOtpSelection()
    }
}
