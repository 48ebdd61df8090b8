package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

/** Back button of the header bar; a tap calls onBack. */
@Composable
internal fun ProofOfResidenceInstructionsHeaderNavigation(onBack: () -> Unit) {
    IconButton(
        onClick = onBack,
        content = ComposableSingletonsProofOfResidenceInstructionsScreen.backIcon
    )
}

/** Label of the button that opens the list of acceptable documents. */
@Composable
internal fun RowScope.ProofOfResidenceInstructionsTextButtonLabel() {
    ComposableSingletonsProofOfResidenceInstructionsScreen.acceptableDocumentListLabel(this)
}

/** Label of the upload button in the SQB layout. */
@Composable
internal fun RowScope.ProofOfResidenceInstructionsButtonLabel() {
    ComposableSingletonsProofOfResidenceInstructionsScreen.sqbUploadDocumentLabel(this)
}

/** Label of the upload button in the SQBE layout. */
@Composable
internal fun RowScope.ProofOfResidenceInstructionsSqbeButtonLabel() {
    ComposableSingletonsProofOfResidenceInstructionsScreen.sqbeUploadDocumentLabel(this)
}
