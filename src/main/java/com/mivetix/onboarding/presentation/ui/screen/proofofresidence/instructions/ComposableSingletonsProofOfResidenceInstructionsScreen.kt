package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R

// Shared composable content used by the proof of residence instructions screen.
internal object ComposableSingletonsProofOfResidenceInstructionsScreen {
    // Back navigation icon.
    internal var backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = stringResource(R.string.onboarding_content_description_back)
        )
    }

    // Label of the button that shows the list of acceptable documents.
    internal var acceptableDocumentListLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.onboarding_proof_of_residence_instructions_document_acceptable_list),
            style = MaterialTheme.typography.body1
        )
    }

    // Label of the upload document button.
    internal var sqbUploadDocumentLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.onboarding_proof_of_residence_instructions_upload_document),
            modifier = Modifier.padding(horizontal = 32.dp, vertical = 4.dp)
        )
    }

    // Label of the upload document button.
    internal var sqbeUploadDocumentLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.onboarding_proof_of_residence_instructions_upload_document),
            modifier = Modifier.padding(horizontal = 32.dp, vertical = 4.dp)
        )
    }
}
