/*
 * Singleton Function0 with an empty body; calling it changes nothing.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

private object ProofOfResidenceInstructionsScreenNoOpCameraSelected : Function0<Unit> {

    override fun invoke() = Unit
}
