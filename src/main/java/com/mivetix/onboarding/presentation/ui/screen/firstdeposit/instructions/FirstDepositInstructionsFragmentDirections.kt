/*
 * Holds the navigation directions out of the instructions screen; the private constructor leaves
 * only the companion factories.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.instructions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationFirstDepositDirections
import com.mivetix.onboarding.presentation.R

class FirstDepositInstructionsFragmentDirections private constructor() {
    companion object {
        /**
         * An action without arguments.
         */
        fun gotoCountry(): NavDirections = ActionOnlyNavDirections(R.id.goto_country)
        /**
         * Reuses the shared first-deposit graph directions.
         */
        fun gotoOtpSelection(): NavDirections =
            OnboardingNavigationFirstDepositDirections.gotoOtpSelection()
    }
}
