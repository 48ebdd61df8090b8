/*
 * No-argument callback whose invoke performs no action and returns Unit.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

private object ProofOfResidenceInstructionsScreenNoOpBack : Function0<Unit> {

    override fun invoke() = Unit
}
