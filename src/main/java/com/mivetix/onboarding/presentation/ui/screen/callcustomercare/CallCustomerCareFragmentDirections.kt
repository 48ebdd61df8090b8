/*
 * Gives this screen the shared otp-selection action by delegating to the additional-questions
 * graph's directions; the class itself is never instantiated.
 */
package com.mivetix.onboarding.presentation.ui.screen.callcustomercare

import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationAdditionalQuestionsDirections

class CallCustomerCareFragmentDirections private constructor() {
  companion object {
    fun gotoOtpSelection(): NavDirections =
		OnboardingNavigationAdditionalQuestionsDirections.gotoOtpSelection()
  }
}
