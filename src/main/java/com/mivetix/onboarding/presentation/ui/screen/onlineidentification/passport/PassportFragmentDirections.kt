/*
 * Gives the passport screen its single navigation action by delegating to the shared
 * online-identification action for the OTP selection screen.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passport

import androidx.navigation.NavDirections

import com.mivetix.onboarding.presentation.OnboardingNavigationOnlineIdentificationDirections

class PassportFragmentDirections private constructor() {
    companion object {
        fun gotoOtpSelection(): NavDirections = OnboardingNavigationOnlineIdentificationDirections.gotoOtpSelection()
    }
}
