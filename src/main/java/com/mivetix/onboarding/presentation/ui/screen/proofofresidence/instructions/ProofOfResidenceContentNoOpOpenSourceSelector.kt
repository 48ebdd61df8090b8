/*
 * Empty callback: a private singleton Function0 whose invoke does nothing.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

private object ProofOfResidenceContentNoOpOpenSourceSelector : Function0<Unit> {

    override fun invoke() = Unit
}
