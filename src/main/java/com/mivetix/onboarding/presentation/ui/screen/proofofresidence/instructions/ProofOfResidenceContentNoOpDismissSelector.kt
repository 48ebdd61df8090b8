/*
 * Stateless singleton function of no arguments whose invocation has no effect.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

private object ProofOfResidenceContentNoOpDismissSelector : Function0<Unit> {

    override fun invoke() = Unit
}
