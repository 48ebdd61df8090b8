/*
 * Defines the navigation events of the proof-of-residence flow, grouped by the screen that emits
 * them.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence

import com.mivetix.onboarding.presentation.ui.screen.base.Media
import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent

/**
 * Each screen's navigate can use an exhaustive when over only its own nested subclass.
 */
sealed class ProofOfResidenceRoute : OnboardingEvent.Route {

    sealed class InstructionsRoute : ProofOfResidenceRoute() {
        object GotoApprovedDocumentList : InstructionsRoute()
        class GotoUploadDocument(val media: Media?) : InstructionsRoute()
    }

    sealed class ApprovedDocumentRoute : ProofOfResidenceRoute() {
        object GotoClose : ApprovedDocumentRoute()
    }
}
