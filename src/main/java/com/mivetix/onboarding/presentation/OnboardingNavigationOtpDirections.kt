/*
 * Directions for the OTP graph; closeOtp returns an argument-free action built from close_otp.
 */
package com.mivetix.onboarding.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class OnboardingNavigationOtpDirections private constructor() {
  companion object {
    fun closeOtp(): NavDirections = ActionOnlyNavDirections(R.id.close_otp)
  }
}
