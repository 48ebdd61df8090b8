/*
 * Directions for the online-identification graph; its single companion factory returns
 * goto_otp_selection as an argument-free NavDirections.
 */
package com.mivetix.onboarding.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class OnboardingNavigationOnlineIdentificationDirections private constructor() {
  companion object {
    fun gotoOtpSelection(): NavDirections = ActionOnlyNavDirections(R.id.goto_otp_selection)
  }
}
