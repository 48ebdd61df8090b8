/*
 * Closed hierarchy of navigation routes for the online identification flow, each usable wherever
 * an OnboardingEvent.Route is expected. Each nested sealed class groups the singleton routes one
 * screen can emit, so a when over a group is exhaustive without an else branch. The id card,
 * passport, selfie and passport signature groups each offer the same capture and success pair.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification

import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent

sealed class OnlineIdentificationRoute : OnboardingEvent.Route {
    /**
     * Routes leaving the id selection screen toward each scan or success destination.
     */
    sealed class IdSelectionRoute : OnlineIdentificationRoute() {
        object GotoSelfieScan : IdSelectionRoute()
        object GotoIdCardFrontScan : IdSelectionRoute()
        object GotoSelfieSuccess : IdSelectionRoute()
        object GotoPassportScan : IdSelectionRoute()
        object GotoPassportSignatureScan : IdSelectionRoute()
        object GotoClarificationSuccess : IdSelectionRoute()
    }

    sealed class IdCardRoute : OnlineIdentificationRoute() {
        object GotoSuccess : IdCardRoute()
        object GotoCapture : IdCardRoute()
    }

    sealed class PassportRoute : OnlineIdentificationRoute() {
        object GotoSuccess : PassportRoute()
        object GotoCapture : PassportRoute()
    }

    sealed class SelfieRoute : OnlineIdentificationRoute() {
        object GotoSuccess : SelfieRoute()
        object GotoCapture : SelfieRoute()
    }

    sealed class PassportSignatureRoute : OnlineIdentificationRoute() {
        object GotoSuccess : PassportSignatureRoute()
        object GotoCapture : PassportSignatureRoute()
    }

    sealed class IdWarningRoute : OnlineIdentificationRoute() {
        object GotoNext : IdWarningRoute()
    }
}
