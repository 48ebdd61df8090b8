/*
 * No-argument function object that returns Unit without any side effect.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

private object ProofOfResidenceContentNoOpGotoApprovedDocumentList : Function0<Unit> {

    override fun invoke() = Unit
}
