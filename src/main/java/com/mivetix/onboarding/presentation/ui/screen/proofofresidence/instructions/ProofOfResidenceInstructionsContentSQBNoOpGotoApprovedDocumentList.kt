/*
 * Does nothing when invoked; a zero-argument function returning only Unit.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

private object ProofOfResidenceInstructionsContentSQBNoOpGotoApprovedDocumentList : Function0<Unit> {

    override fun invoke() = Unit
}
