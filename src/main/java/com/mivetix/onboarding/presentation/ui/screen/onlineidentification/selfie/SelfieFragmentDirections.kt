/*
 * Routes the selfie screen's navigation by delegating to the shared online identification
 * directions. The private constructor leaves the companion as the only entry point.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selfie

import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationOnlineIdentificationDirections

class SelfieFragmentDirections private constructor() {
    companion object {
        fun gotoOtpSelection(): NavDirections = OnboardingNavigationOnlineIdentificationDirections.gotoOtpSelection()
    }
}
