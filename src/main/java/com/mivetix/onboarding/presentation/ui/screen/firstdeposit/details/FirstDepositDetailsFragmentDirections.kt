/*
 * Builds the navigation targets for the details screen. Customer care is a plain action id with no
 * arguments, while OTP selection is delegated to the directions of the completed-deposit graph.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.details

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationFirstDepositCompletedDirections
import com.mivetix.onboarding.presentation.R

/**
 * The private constructor leaves only the companion functions usable.
 */
class FirstDepositDetailsFragmentDirections private constructor() {
    companion object {
        fun gotoCustomerCare(): NavDirections {
            return ActionOnlyNavDirections(R.id.goto_customer_care)
        }

        fun gotoOtpSelection(): NavDirections {
            return OnboardingNavigationFirstDepositCompletedDirections.gotoOtpSelection()
        }
    }
}
