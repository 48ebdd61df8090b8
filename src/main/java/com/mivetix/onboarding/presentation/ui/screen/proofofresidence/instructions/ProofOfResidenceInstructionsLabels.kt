package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

/** Back button of the header bar; a tap calls onBack. */
@Composable
internal fun ProofOfResidenceInstructionsHeaderNavigation(onBack: () -> Unit) {
    IconButton(
        onClick = onBack,
        content = ComposableSingletonsProofOfResidenceInstructionsScreen.lambda_1
    )
}

/** Label of the button that opens the list of acceptable documents. */
@Composable
internal fun RowScope.ProofOfResidenceInstructionsTextButtonLabel() {
    ComposableSingletonsProofOfResidenceInstructionsScreen.lambda_2(this)
}

/** Label of the upload button in the SQB layout. */
@Composable
internal fun RowScope.ProofOfResidenceInstructionsButtonLabel() {
    ComposableSingletonsProofOfResidenceInstructionsScreen.lambda_3(this)
}

/** Label of the upload button in the SQBE layout. */
@Composable
internal fun RowScope.ProofOfResidenceInstructionsSqbeButtonLabel() {
    ComposableSingletonsProofOfResidenceInstructionsScreen.lambda_4(this)
}
