package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.approveddocuments

import com.mivetix.onboarding.presentation.OnboardingNavigationProofOfResidenceDirections

/**
 * This route goes on to the neighboring graph directly
 */
internal class ApprovedDocumentsDialogFragmentDirections private constructor() {

    companion object {
        /**
         * Reuses the action declared on the proof of residence graph, so OTP selection is reached
         * outside this dialog's own destination.
         */
        fun gotoOtpSelection() = OnboardingNavigationProofOfResidenceDirections.gotoOtpSelection()
    }
}
