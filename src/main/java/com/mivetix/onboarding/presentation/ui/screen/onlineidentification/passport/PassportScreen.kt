/*
 * Renders the passport step of online identification: a surface with a title, an error view and,
 * while content is loading, a scrollable processing indicator. The pending-document list drives
 * two branches. An empty list starts capture through an effect, and a non-empty list shows a
 * dialog offering retry or discard. Every action leaves through caller-supplied callbacks, and
 * dialog visibility is the only local state. Null data or a null list turns both branches off.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passport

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.view.LoadingView
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView

@Composable
fun PassportScreen(
    data: PassportData? = PassportData(),
    errorData: ErrorData? = null,
    clearError: () -> Unit = {},
    launchCapture: () -> Unit = {},
    gotoRetryUploadPendingDocuments: () -> Unit = {},
    gotoForgetPendingDocuments: () -> Unit = {},
) {
    // No pending uploads left: the capture flow is started once the surface is composed
    val shouldLaunchCapture = data?.pendingDocumentList?.isEmpty() == true
    // The remembered state survives recompositions, but the next line rewrites it from the list on
    // every pass, so its value follows the caller's data.
    val isDialogVisible = remember { mutableStateOf(false) }
    // For example, a list with two entries sets it true, while an empty or null list sets it
    // false.
    isDialogVisible.value = data?.pendingDocumentList?.isNotEmpty() == true

    OnboardingSurface(
        headerBar = {
            Text(stringResource(R.string.onboarding_passport_title))
        },
        errorView = {
            ErrorView(data = errorData)
        },
        content = {
            if (data?.contentState.isLoading()) {
                // Shown only while contentState reports loading; the scroll modifier lets the
                // loader and text scroll when they are taller than the surface.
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
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 32.dp),
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    )

    // Runs in an effect keyed on the empty list, so it fires once when the list becomes empty
    // rather than on each recomposition.
    LaunchedEffect(shouldLaunchCapture) {
        // The effect also runs when its key is false, for example on the first composition with
        // pending documents, so this guard keeps capture from starting then.
        if (shouldLaunchCapture) {
            launchCapture.invoke()
        }
    }

    if (isDialogVisible.value) {
        // Shared by the dialog's dismiss request and both buttons, so every exit hides the dialog
        // and clears the error before any navigation callback runs.
        val dismissDialogAndError : () -> Unit = {
            isDialogVisible.value = false
            clearError.invoke()
        }
        AlertDialog(
            onDismissRequest = dismissDialogAndError,
            confirmButton = {
                Button(
                    onClick = {
                        dismissDialogAndError.invoke()
                        gotoRetryUploadPendingDocuments.invoke()
                    }
                ) {
                    // Retry hands control to gotoRetryUploadPendingDocuments after dismissing.
                    Text(stringResource(R.string.retry))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        dismissDialogAndError.invoke()
                        gotoForgetPendingDocuments.invoke()
                    }
                ) {
                    // Discard routes to gotoForgetPendingDocuments instead, and also clears the
                    // error first.
                    Text(stringResource(R.string.discard))
                }
            },
            title = { Text(stringResource(R.string.dialog_upload_failure_title)) },
            text = { Text(stringResource(R.string.dialog_upload_failure_description)) }
        )
    }
}
