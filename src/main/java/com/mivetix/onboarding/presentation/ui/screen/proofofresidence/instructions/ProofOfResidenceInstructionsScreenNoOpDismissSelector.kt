/*
 * Invoking this private object does nothing and simply yields Unit.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

private object ProofOfResidenceInstructionsScreenNoOpDismissSelector : Function0<Unit> {

    override fun invoke() = Unit
}
