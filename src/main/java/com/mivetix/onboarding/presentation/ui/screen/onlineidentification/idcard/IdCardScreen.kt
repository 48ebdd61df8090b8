/*
 * Renders the ID card identification step as a surface with a header, an error view and, while the
 * content state is loading, a scrolling processing indicator. The pending document list then
 * chooses the path: when it is known and empty, capture is started through launchCapture; when it
 * has entries, a dialog opens whose buttons clear the error and hand off to the retry or discard
 * callbacks.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.idcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.view.LoadingView
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView

@Composable
fun IdCardScreen(
    data: IdCardData? = IdCardData(),
    errorData: ErrorData? = null,
    clearError: () -> Unit = {},
    launchCapture: () -> Unit = {},
    gotoRetryUploadPendingDocuments: () -> Unit = {},
    gotoForgetPendingDocuments: () -> Unit = {},
) {
    // True once the pending document list is known and empty
    val pendingStateTrigger = data?.pendingDocumentList?.isEmpty() == true
    // Together with the trigger above, this splits three cases: a null list gives false for both,
    // so nothing starts; an empty list starts capture with no dialog; a list with one entry opens
    // the dialog and does not start capture.
    val openAlertDialog = remember { mutableStateOf(false) }
    // This is reassigned on every recomposition, so the dialog's visibility is derived from the
    // current pending list each time.
    openAlertDialog.value = data?.pendingDocumentList.isNullOrEmpty().not()

    OnboardingSurface(
        headerBar = { Text(text = stringResource(id = R.string.onboarding_identification_verification)) },
        errorView = { ErrorView(data = errorData) },
        content = {
            if ((data?.contentState).isLoading) {
                // Shown only while the content state is loading; otherwise the content slot stays
                // empty.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    LoadingView(false)
                    Text(
                        text = stringResource(id = R.string.onboarding_processing),
                        modifier = Modifier.padding(12.dp, 32.dp),
                        style = MaterialTheme.typography.body1,
                    )
                }
            }
        }
    )

    // Launch capture when there's no pending documents
    if (pendingStateTrigger) {
        // This runs once each time the list becomes known and empty, not on every
        // recomposition.
        LaunchedEffect(Unit) { launchCapture() }
    }

    // Show AlertDialog when there are pending documents
    if (openAlertDialog.value) {

        // Shared by the outside-tap dismissal and both buttons, so every way out of the dialog
        // also clears the current error before any navigation callback runs.
        val dismissDialogAndError = {
            openAlertDialog.value = false
            clearError()
        }

        // The confirm button leads to the retry flow and the dismiss button leads to the discard
        // flow.
        AlertDialog(
            onDismissRequest = dismissDialogAndError, // Close the dialog when clicking outside
            confirmButton = {
                Button(
                    onClick = {
                        dismissDialogAndError()
                        gotoRetryUploadPendingDocuments()
                    }
                ) {
                    Text("Retry Upload", color = Color.White)
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        dismissDialogAndError()
                        gotoForgetPendingDocuments()
                    }
                ) {
                    Text("Discard Files")
                }
            },
            title = { Text("Pending Documents") },
            text = {
                Text("Some document uploads have failed. Retry or discard?",
                    modifier = Modifier.padding(0.dp, 16.dp))
            }
        )
    }
}
