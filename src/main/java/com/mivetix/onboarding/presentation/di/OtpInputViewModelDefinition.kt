/*
 * Builds the OTP input view model from the error item factory and the request and verify OTP
 * dependencies, all resolved through get().
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.presentation.ui.screen.otp.input.OtpInputViewModel

internal val OtpInputViewModelDefinition: OnboardingDefinition<OtpInputViewModel> = {
    OtpInputViewModel(
        errorItemFactory = get(),
        requestOtp = get(),
        verifyOtp = get()
    )
}
