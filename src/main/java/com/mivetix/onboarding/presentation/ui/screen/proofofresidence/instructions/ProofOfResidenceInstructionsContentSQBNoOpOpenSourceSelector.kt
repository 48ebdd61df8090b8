/*
 * Holds no state; calling invoke has no effect beyond returning Unit.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

private object ProofOfResidenceInstructionsContentSQBNoOpOpenSourceSelector : Function0<Unit> {

    override fun invoke() = Unit
}
