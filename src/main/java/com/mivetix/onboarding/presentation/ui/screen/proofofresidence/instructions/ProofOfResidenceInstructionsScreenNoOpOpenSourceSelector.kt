/*
 * Private stateless callback: takes no input, does no work, returns Unit.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

private object ProofOfResidenceInstructionsScreenNoOpOpenSourceSelector : Function0<Unit> {

    override fun invoke() = Unit
}
