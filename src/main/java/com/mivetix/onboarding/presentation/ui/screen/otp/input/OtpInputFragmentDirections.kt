/*
 * Gives this screen the closeOtp navigation action by delegating to
 * OnboardingNavigationOtpDirections. The private constructor blocks instantiation.
 */
package com.mivetix.onboarding.presentation.ui.screen.otp.input

import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationOtpDirections

class OtpInputFragmentDirections private constructor() {
    companion object {
        fun closeOtp(): NavDirections = OnboardingNavigationOtpDirections.closeOtp()
    }
}
