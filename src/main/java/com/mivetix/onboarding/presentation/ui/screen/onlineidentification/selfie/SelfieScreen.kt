/*
 * Shows the selfie step of online identification: a processing indicator while content loads, then
 * either starts the capture when no documents are pending or asks whether to retry uploading the
 * pending ones. The caller supplies state through SelfieData and ErrorData and receives choices
 * through the callbacks. The screen itself holds only the dialog's open flag, which it sets again
 * from the pending list on each recomposition.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selfie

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
internal fun SelfieScreen(
    data: SelfieData? = SelfieData(),
    errorData: ErrorData? = null,
    clearError: () -> Unit = {},
    launchCapture: () -> Unit = {},
    gotoRetryUploadPendingDocuments: () -> Unit = {},
    gotoForgetPendingDocuments: () -> Unit = {},
) {
    // True only when data exists and its pending list is empty; a null data or null list makes
    // both this and the dialog check false, so neither capture nor dialog starts.
    val noPendingDocuments = data?.pendingDocumentList?.isEmpty() == true

    val isDialogOpen = remember {
        mutableStateOf(false)
    }

    // Overwritten on every recomposition, so the dialog follows the pending list: for example, one
    // pending document opens it and an empty list closes it.
    isDialogOpen.value = data?.pendingDocumentList?.isNotEmpty() == true

    OnboardingSurface(
        headerBar = { },
        errorView = { ErrorView(errorData) },
        content = {
            if (data?.contentState.isLoading) {
                // Drawn only while loading; otherwise the content slot renders nothing.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    LoadingView(false)
                    Text(
                        text = stringResource(id = R.string.onboarding_processing),
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 32.dp),
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        },
    )

    // Nothing left to upload: go straight to the capture
    if (noPendingDocuments) {
        // Launched as an effect, so it runs once when the list becomes empty rather than on each
        // recomposition.
        LaunchedEffect(Unit) {
            launchCapture()
        }
    }

    if (isDialogOpen.value) {
        // Keyed on the state holder and clearError, so the shared close action is rebuilt when the
        // caller passes a new clearError. It runs before each navigation callback below and on
        // dismiss requests.
        val hideErrorDialog = remember(isDialogOpen, clearError) {
            {
                isDialogOpen.value = false
                clearError()
            }
        }

        // Retry and do-not-retry both close the dialog first, then pass the choice to the caller.
        // Dismissing without a choice only closes the dialog and clears the error.
        AlertDialog(
            onDismissRequest = hideErrorDialog,
            confirmButton = {
                Button(
                    onClick = {
                        hideErrorDialog()
                        gotoRetryUploadPendingDocuments()
                    }
                ) {
                    Text(text = stringResource(id = R.string.onboarding_retry))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        hideErrorDialog()
                        gotoForgetPendingDocuments()
                    }
                ) {
                    Text(text = stringResource(id = R.string.onboarding_do_not_retry))
                }
            },
            title = {
                Text(stringResource(id = R.string.onboarding_upload_not_completed))
            },
            text = {
                Text(stringResource(id = R.string.onboarding_upload_not_completed_description))
            },
        )
    }
}
