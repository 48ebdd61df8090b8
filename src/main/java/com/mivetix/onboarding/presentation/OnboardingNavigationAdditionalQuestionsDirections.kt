/*
 * Navigation directions for the additional-questions graph; the private constructor leaves only
 * the companion's argument-free goto_otp_selection action.
 */
package com.mivetix.onboarding.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class OnboardingNavigationAdditionalQuestionsDirections private constructor() {
  companion object {
    fun gotoOtpSelection(): NavDirections = ActionOnlyNavDirections(R.id.goto_otp_selection)
  }
}
