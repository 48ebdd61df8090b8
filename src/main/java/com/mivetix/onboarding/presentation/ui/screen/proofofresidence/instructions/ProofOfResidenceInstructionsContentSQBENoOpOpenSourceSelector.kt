/*
 * Private singleton no-op callback taking no arguments and returning Unit.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

private object ProofOfResidenceInstructionsContentSQBENoOpOpenSourceSelector : Function0<Unit> {

    override fun invoke() = Unit
}
