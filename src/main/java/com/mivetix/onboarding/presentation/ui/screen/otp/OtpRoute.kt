/*
 * Lists the navigation events the OTP screens emit, as OnboardingEvent routes.
 */
package com.mivetix.onboarding.presentation.ui.screen.otp

import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent

/**
 * Sealed nesting lets a when over OtpRoute or either subgroup be exhaustive without an else.
 */
sealed class OtpRoute : OnboardingEvent.Route {

    sealed class InputRoute : OtpRoute() {
        object GotoBlocked : InputRoute()
        object GotoSuccess : InputRoute()
    }

    sealed class SelectionRoute : OtpRoute() {
        object GotoOtpWithEmail : SelectionRoute()
        object GotoOtpWithSms : SelectionRoute()
    }
}
