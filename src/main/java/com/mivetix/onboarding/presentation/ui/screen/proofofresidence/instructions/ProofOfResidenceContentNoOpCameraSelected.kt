/*
 * Parameterless callback that does nothing; invoking it only returns Unit.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

private object ProofOfResidenceContentNoOpCameraSelected : Function0<Unit> {

    override fun invoke() = Unit
}
