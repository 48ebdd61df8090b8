/*
 * Offers one navigation action that returns the online identification graph's OTP selection
 * directions unchanged.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.idcard

import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationOnlineIdentificationDirections

/**
 * The private constructor blocks instances, so callers reach the action only through the
 * companion.
 */
internal class IdCardFragmentDirections private constructor() {
    companion object {
        fun gotoOtpSelection(): NavDirections {
            return OnboardingNavigationOnlineIdentificationDirections.gotoOtpSelection()
        }
    }
}
