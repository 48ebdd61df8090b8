/*
 * Zero-argument no-op function object; its invoke returns Unit immediately.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

private object ProofOfResidenceInstructionsScreenNoOpGotoApprovedDocumentList : Function0<Unit> {

    override fun invoke() = Unit
}
