/*
 * Exposes the success screen's only navigation direction by reusing the additional-questions
 * graph's action to OTP selection.
 */
package com.mivetix.onboarding.presentation.ui.screen.success

import androidx.navigation.NavDirections
import com.mivetix.onboarding.presentation.OnboardingNavigationAdditionalQuestionsDirections

class SuccessFragmentDirections private constructor() {
  companion object {
    fun gotoOtpSelection(): NavDirections = OnboardingNavigationAdditionalQuestionsDirections.gotoOtpSelection()
  }
}
