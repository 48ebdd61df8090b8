/*
 * Exposes the navigation action to the OTP selection screen by delegating to the generated
 * directions of the shared online identification navigation graph.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passportsignature

import androidx.navigation.NavDirections

import com.mivetix.onboarding.presentation.OnboardingNavigationOnlineIdentificationDirections

class PassportSignatureFragmentDirections private constructor() {
    companion object {
        fun gotoOtpSelection(): NavDirections = OnboardingNavigationOnlineIdentificationDirections.gotoOtpSelection()
    }
}
