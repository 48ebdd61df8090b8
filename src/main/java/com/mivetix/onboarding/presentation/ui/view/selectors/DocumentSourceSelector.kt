/*
 * Shows a dialog that lets the user pick the camera or a file as the source of a document. The
 * caller owns visibility through isVisible. Each button reports the choice through its callback
 * after calling onDismiss.
 */
package com.mivetix.onboarding.presentation.ui.view.selectors

import androidx.compose.foundation.layout.Column
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme

/**
 * Holds no state, so the dialog stays on screen as long as the caller keeps passing true for
 * isVisible, which onDismiss should normally clear.
 */
@Composable
fun DocumentSourceSelector(
    fileTypesAllowed: List<String>,
    isVisible: Boolean = false,
    onCameraSelected: () -> Unit = {},
    onFileSelected: (List<String>) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    if (isVisible) {
        // Both buttons call onDismiss before their selection callback, so closing the dialog is
        // requested before the chosen action runs.
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(stringResource(R.string.onboarding_proof_of_residence_instructions_select_source_title)) },
            text = {
                Column {
                    Text(stringResource(R.string.onboarding_proof_of_residence_instructions_select_source_description))
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    onDismiss()
                    onCameraSelected()
                }) {
                    Text(stringResource(R.string.onboarding_proof_of_residence_instructions_select_source_camera))
                }
                // The file option is only offered when some file type is allowed
                if (fileTypesAllowed.isNotEmpty()) {
                    // The whole allowed list is passed on unchanged to onFileSelected.
                    TextButton(onClick = {
                        onDismiss()
                        onFileSelected(fileTypesAllowed)
                    }) {
                        Text(stringResource(R.string.onboarding_proof_of_residence_instructions_select_source_file))
                    }
                }
            }
        )
    }
}

@Preview
@Composable
fun Preview() {
    // The theme wraps no content, so this preview renders nothing of the selector.
    OnboardingTheme {
    }
}
