/*
 * Builds the navigation directions for this step. gotoWarning wraps a local action id, and
 * gotoOtpSelection hands off to the flow-level directions.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.country

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationFirstDepositDirections
import com.mivetix.onboarding.presentation.R

class FirstDepositCountryFragmentDirections private constructor() {
    companion object {
        fun gotoWarning(): NavDirections = ActionOnlyNavDirections(R.id.goto_warning)

        /**
         * The result comes from OnboardingNavigationFirstDepositDirections, not from a local
         * action.
         */
        fun gotoOtpSelection() = OnboardingNavigationFirstDepositDirections.gotoOtpSelection()
    }
}
