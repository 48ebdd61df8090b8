/*
 * Takes a list of strings, ignores its contents and returns Unit.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

private object ProofOfResidenceInstructionsScreenIgnoreMimeTypes : Function1<List<String>, Unit> {

    override fun invoke(it: List<String>) = Unit
}
