/*
 * Takes a list of strings, ignores it and returns Unit.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

private object ProofOfResidenceContentIgnoreMimeTypes : Function1<List<String>, Unit> {

    override fun invoke(it: List<String>) = Unit
}
